/*
 * Kinds of password input a grid password view can be switched between.
 */
package com.ixverex.gridpasswordview;

public enum PasswordType {  
    NUMBER,      
    TEXT,      
    TEXTVISIBLE,      
    TEXTWEB;    
}
