// Stand-in for Vault's EconomyResponse.
package net.milkbowl.vault.economy;

/**
 * Unlike Vault's, there is no ResponseType or transactionSuccess.
 */
public class EconomyResponse {

    public final double amount;
    public final double balance;

    public EconomyResponse(double amount, double balance) {
        this.amount = amount;
        this.balance = balance;
    }
}
