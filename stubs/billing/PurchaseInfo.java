/* Stand-in for the in-app billing library (not served here): it answers unpaid. */
package billing;

/** A purchase's details; the stand-in never has a purchase. */
public class PurchaseInfo {
}
