/*
 * Callback run once an interstitial closes, or at once when none is shown.
 */
package ads;

public abstract interface AdCloseListener
{
  public abstract void onAdClosed();
}
