package billing;

/** Test code only: has the payment stand-in answer paid (or unpaid again). */
public class BillingSwitch {

    public static void setPaid(boolean p) {
        Billing.paid = p;
    }
}
