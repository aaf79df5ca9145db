/*
 * Carries stage output to a ResultListener: the blur result, then the detector candidates, then
 * the recognition result, each filled once its stage completes.
 */
package com.ixvoro.android.zviewsudiyi.core.barfinder;

import com.ixvoro.android.zviewsudiyi.core.barfinder.recognition.RecognitionResult;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.blur.BlurResult;

import java.util.List;

public final class DetectResult
{
  /**
   * Null when no BlurDetector is set.
   */
  public BlurResult primary;
  public List<BarFinder.Candidate> candidates;
  public RecognitionResult finalResult;

  private DetectResult()
  {
  }

  public static DetectResult create()
  {
    return new DetectResult();
  }
}
