/*
 * A full-screen View that draws one of three modal prompts over the current activity: an offer of
 * a video for a reward, a thank-you after a reward, or a notice that the daily reward cap is
 * reached. The constructor attaches the view and makes it the static current dialog only when
 * isReady() has loaded and scaled the four shared images. onDraw() recomputes the layout from the
 * display, fades in a dark backdrop and draws the images and centred text. onTouchEvent()
 * hit-tests the buttons, clears current, removes the view, and on the reward prompt's Yes asks the
 * ad for a video.
 */
package com.jirbo.adcolony;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

//==============================================================================
public class AdColonyDialog extends View
{

  //----------------------------------------------------------------------------
  public AdColonyDialog(String s, int t, AdColonyVideoAd settleAd)
  {
    super(AdColony.activity());

    rewardText = s;
    type = t;
    ad = settleAd;

    // When the images are not ready the view is built but not shown, and current is left as it
    // was.
    if (isReady())
    {
      // -1 by -1 is MATCH_PARENT both ways with centre gravity, so the view covers the content
      // area and gets every touch.
      AdColony.activity().addContentView(this,new FrameLayout.LayoutParams(-1,-1,17));
      current = this;
    }
  }



  //============================================================================
  // On-screen layout
  int dialogX;
  int dialogY;
  int centerX;
  int centerY;
  int confirmX;
  int cancelX;
  int buttonY;



  //----------------------------------------------------------------------------
  private void updateLayout()
  {
    Display display = AdColony.activity().getWindowManager().getDefaultDisplay();
    int screen_width = display.getWidth();
    int screen_height = display.getHeight();

    // The dialog is centred horizontally and raised 80 px above vertical centre; on a 480x800
    // screen with a 300x200 background, dialogX is 90 and dialogY is 220.
    dialogX = (screen_width - alertBackground.width) / 2;
    dialogY = (screen_height - alertBackground.height) / 2 - 80;

    centerX = dialogX + alertBackground.width / 2;
    centerY = dialogY + alertBackground.height / 2;

    // Buttons sit 16*scale above the background's bottom edge.
    buttonY = dialogY + (int) (alertBackground.height - (confirmButton.height + scale * 16));

    // The reward prompt places Yes at the left inset and No at the right inset; other types show
    // one centred button and leave cancelX unchanged.
    if (type == TYPE_REWARD) {
      confirmX = dialogX + (int) (16 * scale);
      cancelX = dialogX + (int) (alertBackground.width - (confirmButton.width + 16 * scale));
    } else {
      confirmX = centerX - confirmButton.width / 2;
    }
  }



  //----------------------------------------------------------------------------
  private void drawShadowText(String s, int x, int y, Canvas canvas)
  {
    // x is the text's centre; a light copy 1 px down-right sits under the grey text as a shadow.
    x -= textWidthOf(s) / 2;
    paint.setColor(0xfff0f0f0);
    canvas.drawText(s, x + 1, y + 1, paint);
    paint.setColor(0xff808080);
    canvas.drawText(s, x, y, paint);
  }



  //----------------------------------------------------------------------------
  private void drawOutlineText(String s, int x, int y, Canvas canvas)
  {
    // A grey copy 2 px down-right under white text gives the outline look.
    x -= textWidthOf(s) / 2;
    paint.setColor(0xff808080);
    canvas.drawText(s, x + 2, y + 2, paint);
    paint.setColor(0xffffffff);
    canvas.drawText(s, x, y, paint);
  }



  //----------------------------------------------------------------------------
  private static boolean buttonContains(int x, int y, int bx, int by)
  {
    // Half-open box using the confirm button's size for any button position.
    return x >= bx && y >= by && x < confirmButton.width + bx && y < confirmButton.height + by;
  }



  //----------------------------------------------------------------------------
  private void drawButtonText(String s, int x, int y, Canvas canvas)
  {
    // Centres the label in the button: the baseline drops by 0.4 of the font size past the middle,
    // e.g. a 60 px button with 24 px text gives y + 39.
    x += confirmButton.width / 2;
    y += confirmButton.height / 2 + (fontHeight() * 4) / 10;
    x -= textWidthOf(s) / 2;
    paint.setColor(0xff808080);
    canvas.drawText(s, x + 2, y + 2, paint);
    paint.setColor(0xffffffff);
    canvas.drawText(s, x, y, paint);
  }



  //----------------------------------------------------------------------------
  private static int fontHeight()
  {
    // Uses the set text size, truncated, not measured glyph metrics.
    return (int)(paint.getTextSize());
  }



  //============================================================================
  // Drawing
  static float[] charWidths = new float[80];
  static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Set once by isReady() and shared by every dialog.
   */
  static double scale;
  /**
   * Per-dialog start of the backdrop fade.
   */
  long startTime = System.currentTimeMillis();



  //----------------------------------------------------------------------------
  public static boolean isReady()
  {
    // The images load once per process; after the first success this returns at once. Nothing
    // loads until all four files are ready.
    if (alertBackground != null)
      return true;

    FileRegistry reg = AdColony.adManager().resources;
    if (!reg.isFileReady("v4vc-alert-bg@2x") || !reg.isFileReady("v4vc-alert-logo@2x") ||
      !reg.isFileReady("v4vc-btn-confirm@2x") || !reg.isFileReady("v4vc-btn-cancel@2x"))
    {
      return false;
    }

    alertBackground = new AdImage(reg.getFile("v4vc-alert-bg@2x").getFilePath());
    alertLogo = new AdImage(reg.getFile("v4vc-alert-logo@2x").getFilePath());
    confirmButton = new AdImage(reg.getFile("v4vc-btn-confirm@2x").getFilePath());
    cancelButton = new AdImage(reg.getFile("v4vc-btn-cancel@2x").getFilePath());

    Display display = AdColony.activity().getWindowManager().getDefaultDisplay();

    int screen_width = display.getWidth();
    int screen_height = display.getHeight();

    // Scale is the smaller screen side, capped at 480, over 320: 480x800 gives 1.5 and 320x480
    // gives 1.0. The @2x images shrink by half that, and text is 16*scale, i.e. 24 px at 1.5.
    if (screen_width > 480)
      screen_width = 480;
    if (screen_height > 480)
      screen_height = 480;
    if (screen_width < screen_height)
      scale = screen_width / 320.0;
    else
      scale = screen_height / 320.0;

    alertBackground.scale(scale / 2);
    alertLogo.scale(scale / 2);
    confirmButton.scale(scale / 2);
    cancelButton.scale(scale / 2);
    paint.setTextSize((float)(16 * scale));
    paint.setFakeBoldText(true);

    return true;
  }



  //----------------------------------------------------------------------------
  private static int textWidthOf(String s)
  {
    paint.getTextWidths(s, charWidths);

    float w = 0;
    int len = s.length();
    for (int i = 0; i < len; i++)
      w += charWidths[i];
    return (int) w;
  }



  //----------------------------------------------------------------------------
  public void onDraw(Canvas canvas)
  {
    Display display = AdColony.activity().getWindowManager().getDefaultDisplay();
    int screen_width = display.getWidth();
    int screen_height = display.getHeight();

    // Layout is redone on every frame, so a display change is picked up on the next draw.
    dialogX = (screen_width - alertBackground.width) / 2;
    dialogY = (screen_height - alertBackground.height) / 2 - 80;

    centerX = dialogX + alertBackground.width / 2;
    centerY = dialogY + alertBackground.height / 2;

    buttonY = dialogY + (int) (alertBackground.height - (confirmButton.height + scale * 16));

    if (type == TYPE_REWARD) {
      confirmX = dialogX + (int) (16 * scale);
      cancelX = dialogX + (int) (alertBackground.width - (confirmButton.width + 16 * scale));
    } else {
      confirmX = centerX - confirmButton.width / 2;
    }

    // Backdrop alpha grows 255 per second and stops at 128, reached after about 0.5 s; 300 ms
    // gives 76.
    int duration = (int) (System.currentTimeMillis() - startTime) * 255 / 1000;
    if (duration > 128)
      duration = 128;

    canvas.drawARGB(duration,0,0,0);

    alertBackground.draw(canvas, dialogX, dialogY);
    // Line spacing is 1.5 font heights; lines stack upward from the centre.
    int h = fontHeight() * 3 / 2;

    if (type == TYPE_THANKS)
    {
      drawShadowText("Thanks for watching",centerX,centerY - 2*h,canvas);
      drawShadowText("the sponsored video.",centerX,centerY - 1*h,canvas);
      drawShadowText("You earned " + rewardText,centerX,centerY,canvas);
      confirmButton.draw(canvas, confirmX, buttonY);
      drawButtonText("Ok", confirmX, buttonY, canvas);
    }
    else if (type == TYPE_CAP)
    {
      drawShadowText("You've reached your daily reward",centerX,centerY - 2*h,canvas);
      drawShadowText("cap.  Please check back tomorrow",centerX,centerY - 1*h,canvas);
      drawShadowText("for more video rewards.  Thanks!",centerX,centerY,canvas);
      confirmButton.draw(canvas, confirmX, buttonY);
      drawButtonText("Ok", confirmX, buttonY, canvas);
    }
    else
    {
      drawShadowText("Watch a video to earn",centerX,(int) (centerY - 2.5*h),canvas);
      drawShadowText(rewardText,centerX,(int) (centerY - 1.5*h),canvas);
      alertLogo.draw(canvas, centerX - alertLogo.width / 2, centerY - alertLogo.height / 2);
      confirmButton.draw(canvas, confirmX, buttonY);
      cancelButton.draw(canvas, cancelX, buttonY);
      drawButtonText("Yes", confirmX, buttonY, canvas);
      drawButtonText("No", cancelX, buttonY, canvas);
    }

    // Keeps redrawing only until the fade is complete.
    if (duration != 128)
      invalidate();
  }



  //============================================================================
  // User interaction
  public boolean onTouchEvent(MotionEvent e)
  {
    // Only a press acts; returning true for every event keeps touches from reaching views beneath,
    // even outside the buttons.
    if (e.getAction() == MotionEvent.ACTION_DOWN)
    {
      int x = (int)(e.getX());
      int y = (int)(e.getY());

      if (type == TYPE_THANKS)
      {
        if (buttonContains(x, y, confirmX, buttonY))
        {
          current = null;
          ((ViewGroup)getParent()).removeView(this);
          if (ad.listener != null)
          {
            VideoAdListener listener = ad.listener;
          }
        }
      }
      else if (type == TYPE_CAP)
      {
        if (buttonContains(x, y, confirmX, buttonY))
        {
          current = null;
          ((ViewGroup)getParent()).removeView(this);
        }
      }
      else if (buttonContains(x, y, confirmX, buttonY))
      {
        current = null;
        ((ViewGroup)getParent()).removeView(this);
        // The view is removed before the video request, so the prompt is gone when the ad starts.
        ad.requestAd(ad.listener,AdColony.pendingReward);
      }
      else if (buttonContains(x, y, cancelX, buttonY))
      {
        current = null;
        ((ViewGroup)getParent()).removeView(this);
      }
    }

    return true;
  }



  //============================================================================
  // Internal fields
  public static int TYPE_REWARD = 1;
  public static int TYPE_THANKS = 2;
  public static int TYPE_CAP = 3;
  int type;

  AdColonyVideoAd ad;

  String rewardText;

  static AdImage alertBackground;
  static AdImage alertLogo;
  static AdImage confirmButton;
  static AdImage cancelButton;

  /**
   * The dialog on screen, if any; resume() rebuilds it on a new activity.
   */
  static AdColonyDialog current;

}
