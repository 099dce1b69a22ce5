/* Stand-in for the in-app billing library (not served here): it answers unpaid. */
package billing;

/** A product's details; the stand-in has no store to read them from. */
public class ProductInfo {
}
