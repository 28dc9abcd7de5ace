/*
 * Pairs a response code with a readable message built from GMPUtils' description of that code.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

public class GMPResult
{
  String message;
  int code;

  /**
   * A null or blank message gives the description alone; otherwise the description is appended,
   * e.g. code 3 with "timeout" gives "timeout (response: " + description + ")".
   */
  public GMPResult(int paramInt, String paramString)
  {
    this.code = paramInt;
    if ((paramString == null) || (paramString.trim().length() == 0))
      this.message = GMPUtils.getInstance().getResponseDescription(paramInt);
    else
      this.message = (paramString + " (response: " + GMPUtils.getInstance().getResponseDescription(paramInt) + ")");
  }

  public String getMessage()
  {
    return this.message;
  }

  /**
   * Code 1 (cancelled) also counts as a failure, since only 0 counts as success.
   */
  public boolean isFailure()
  {
    return !isSuccess();
  }

  public boolean isCancelled()
  {
    return this.code == 1;
  }

  public boolean isSuccess()
  {
    return this.code == 0;
  }

  public String toString()
  {
    return "GMPResult: " + getMessage();
  }
}
