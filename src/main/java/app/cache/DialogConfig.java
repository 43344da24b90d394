package app.cache;

/**
 * One pay order as the game SDK manager, the pay agents and their callbacks pass it on.
 */
public class DialogConfig {
    private int amount;
    private String productName;

    public int getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }
}
