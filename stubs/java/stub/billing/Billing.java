package stub.billing;

/**
 * Stand-in for the billing service (not rebuilt here). It takes no money and answers unpaid;
 * only a test's own call to setPaidForTest makes it answer paid.
 */
public class Billing {
    private static boolean paid;

    public static boolean pay(String orderId, String amount) {
        return paid;
    }

    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }
}
