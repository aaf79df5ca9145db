/*
 * Receives BarFinder's stage callbacks on the thread running DetectRunnable; onFinished fires only
 * when the best candidate is valid.
 */
package com.ixvoro.android.zviewsudiyi.core.barfinder;

public abstract interface ResultListener
{
  public abstract void onBlurChecked(DetectResult paramDetectResult);

  public abstract void onCandidates(DetectResult paramDetectResult);

  public abstract void onFinished(DetectResult paramDetectResult);
}
