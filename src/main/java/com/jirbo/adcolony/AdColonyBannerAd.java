/*
 * A FrameLayout that shows a banner ad in a WebView. Its source is either a fixed URL, from the
 * layout's android:tag or the private URL constructor, or a zone whose info the ad manager
 * supplies. Each constructor ends in setUp(), which calls loadAd() at once when the SDK is
 * configured and otherwise posts a message to the banner handler 100 ms later. loadAd() resolves
 * the URL and banner size, loads the page and schedules further handler messages for retries and
 * reload periods; onSizeChanged() scales the page to the view's width.
 */
package com.jirbo.adcolony;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.webkit.WebView;
import android.widget.FrameLayout;

//==============================================================================
public class AdColonyBannerAd extends FrameLayout
{

  //----------------------------------------------------------------------------
  private AdColonyBannerAd(Context c)
  {
    super(c);

    webView = new WebView(c);
    setUp();
  }



  //----------------------------------------------------------------------------
  private AdColonyBannerAd(Context c, String zone)
  {
    super(c);

    zoneId = zone;

    webView = new WebView(c);
    setUp();
  }



  //----------------------------------------------------------------------------
  public AdColonyBannerAd(Context c, AttributeSet attrs)
  {
    super(c,attrs);

    webView = new WebView(c);

    // The android:tag value is read as '|'-separated sections, e.g. "zone:z1|width:300|height:250"
    // sets zone z1 and a 300x250 size. A url: section switches to fixed-URL mode, a bad number
    // keeps the 320x50 default, and an unknown section is logged and skipped.
    String raw = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
    if (raw != null)
    {
      // split() takes a regex, so the bar must be escaped.
      String[] sections = raw.split("\\|");

      for (String s : sections)
      {
        if (s.startsWith("url:"))
        {
          usingUrl = true;
          url = s.substring(4);
        }
        else if (s.startsWith("zone:"))
        {
          zoneId = s.substring(5);
        }
        else if (s.startsWith("width:"))
        {
          try { width = Integer.parseInt(s.substring(6)); }
          catch (NumberFormatException e)
          { AdColony.logError("Malformed 'width' in banner layout - must be followed by an integer number of pixels (do not specify 'px')."); }
        }
        else if (s.startsWith("height:"))
        {
          try { height = Integer.parseInt(s.substring(7)); }
          catch (NumberFormatException e)
          { AdColony.logError("Malformed 'height' in banner layout - must be followed by an integer number of pixels (do not specify 'px')."); }
        }
        else
          AdColony.logError("Malformed tag '" + s + "' in banner layout.");
      }
    }

    setUp();
  }



  //----------------------------------------------------------------------------
  private AdColonyBannerAd(Context c, String u, int w, int h)
  {
    super(c);

    webView = new WebView(c);
    url = u;
    width = w;
    height = h;
    usingUrl = true;
    setUp();
  }



  //----------------------------------------------------------------------------
  private void setUp()
  {
    webView.setWebViewClient(new BannerWebViewClient(this));
    webView.setVerticalScrollbarOverlay(true);
    webView.setHorizontalScrollbarOverlay(true);

    // Before configure() nothing can be looked up, so loading is deferred by a handler message.
    if (AdColony.isConfigured())
      loadAd();
    else
      handler.sendMessageDelayed(handler.obtainMessage(0), 100);
  }



  //----------------------------------------------------------------------------
  private boolean isPaused()
  {
    return paused;
  }



  //----------------------------------------------------------------------------
  private void showWebView()
  {
    // Acts only on a real change; when expanded, the WebView is re-added at the view's current
    // size with gravity 17, Gravity.CENTER.
    if (paused)
    {
      paused = false;
      if (expanded) {
        removeAllViews();
        addView(webView,new FrameLayout.LayoutParams(getWidth(),getHeight(),17));
      }
    }
  }



  //----------------------------------------------------------------------------
  private void hideWebView()
  {
    // Children are removed only when expanded; otherwise only the flag changes.
    if (!paused)
    {
      paused = true;
      if (expanded)
        removeAllViews();
    }
  }



  //----------------------------------------------------------------------------
  public final void loadAd()
  {
    if (!AdColony.isConfigured()) {
      handler.sendMessageDelayed(handler.obtainMessage(0), 100);
      return;
    }

    // Zone mode falls back to the previous ad's zone id. Missing zone info, low memory or an
    // "active" value other than "YES" loads nothing and retries in 5 s.
    if (!usingUrl) {
      if (zoneId == null && ad != null)
        zoneId = ad.getZoneId();

      ad = AdColony.adManager().getBannerZone(zoneId);

      if (ad == null || AdColony.lowMemory || !ad.json.getString("active").equals("YES")) {
        handler.sendMessageDelayed(handler.obtainMessage(0), 5000);
        return;
      }

      // reload_period is in seconds, so 30 schedules a message 30000 ms out; 0 or absent schedules
      // none.
      int reload = ad.json.optInt("reload_period",0) * 1000;
      if (reload > 0)
        handler.sendMessageDelayed(handler.obtainMessage(0), reload);

      url = ad.json.getString("url");
    }

    // Only a zero width or height from the tag or constructor reaches here. For
    // "...windowtype=banner300x250&x=1" the text "300x250" gives 300 by 250; unparsable text gives
    // 320x50, and a missing marker leaves the size unchanged.
    if (width == 0 || height == 0)
    {
      int start = url.indexOf("windowtype=banner");
      if (start != -1)
      {
        String s = url.substring(start + "windowtype=banner".length());
        int end = s.indexOf('&');
        if (end != -1) s = s.substring(0,end);
        int parsedWidth = 320;
        int parsedHeight = 50;

        try {
          parsedWidth = Integer.parseInt(s.split("x")[0]);
          parsedHeight = Integer.parseInt(s.split("x")[1]);
        } catch (Exception e) {
          parsedWidth = 320;
          parsedHeight = 50;
        }
        width = parsedWidth;
        height = parsedHeight;
      }
    }

    AdColony.logInfo("Banner URL:  " + url);
    AdColony.logInfo("Size: " + width + "x" + height);
    webView.loadUrl(url);
  }



  //----------------------------------------------------------------------------
  public void onSizeChanged(int w, int h, int ow, int oh) {
    super.onSizeChanged(w,h,ow,oh);

    // Zero sizes come before layout and are ignored.
    if (w == 0 || h == 0)
    {
        return;
    }

    // A resize collapses an expanded, unpaused banner by removing all children.
    if (expanded && !paused)
    {
      expanded = false;
      removeAllViews();
    }

    if (width == 0 || height == 0)
    {
        return;
    }

    Display display = AdColony.activity().getWindowManager().getDefaultDisplay();
    double sx = display.getWidth();
    double sy = display.getHeight();

    // Scale percent is view width over banner width, e.g. a 640 px view for a 320 px banner gives
    // 200.
    webView.setInitialScale((int)(100 * ((double)w / width)));
  }



  //============================================================================
  // Internal fields
  WebView webView;
  boolean paused;
  boolean expanded;
  String zoneId;
  String url;
  boolean usingUrl;
  int width = 320;
  int height = 50;
  BannerZoneInfo ad;
  /**
   * Receives the deferred load, retry and reload messages posted above.
   */
  Handler handler = new BannerHandler(this);

}
