/*
 * Contract for a password view: set, clear and read its text, show or hide it, choose a
 * PasswordType, and register a change listener.
 */
package com.ixverex.gridpasswordview;

interface PasswordView {  
    void setPassword(String text);    
    void clearPassword();    
    String getPassWord();    
    void togglePasswordVisibility();    
    void setPasswordVisibility(boolean show);    
    void setPasswordType(PasswordType passwordType);    
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener); 
}
