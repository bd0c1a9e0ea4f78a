/*
 * Swaps the content of two title bars, a floating and a pinned one, when one fragment's title
 * replaces another's, using a short alpha fade. switchTitle records the outgoing and incoming
 * FragmentParam and the new title, then fades out the view the outgoing fragment showed. The
 * fade-out listener calls outEnd, which swaps buttons, restores the incoming visibility state and
 * fades in the visible view. The fade-in listener writes the stored title and image into both bars
 * when it starts, so the new text appears as the view fades back in.
 */
package com.dratera.lib;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dratera.lib.view.TitleBarWithImg;
import com.dratera.lib.view.ZHAnimListener;

public class TitleSwitcher
{
  private static final int DURATION = 60;
  private TitleBarWithImg floatTitlebar;
  private TitleBarWithImg pinnedTitlebar;
  private View floatView;
  private View pinnedView;
  private Animation animIn;
  private Animation animOut;
  private TitleAnimInListener animInListener;
  private TitleAnimOutListener animOutListener;
  FragmentParam paraIn;
  FragmentParam paraOut;

  public TitleSwitcher(TitleBarWithImg floatTitlebar, TitleBarWithImg pinnedTitlebar, View floatView, View pinnedView)
  {
    this.floatTitlebar = floatTitlebar;
    this.pinnedTitlebar = pinnedTitlebar;
    this.floatView = floatView;
    this.pinnedView = pinnedView;
    initAnimations();
  }

  /**
   * floatVisible 0 fades out the float view, 1 the pinned view, and 2 skips the fade and runs
   * outEnd at once; any other value starts nothing, so the title stays unchanged. Calling again
   * before the fade ends overwrites paraIn, paraOut and the listener's title.
   */
  void switchTitle(FragmentParam paramOut, FragmentParam paramIn, String title)
  {
    this.paraIn = paramIn;
    this.paraOut = paramOut;
    this.animInListener.title = title;
    this.animInListener.resId = paramIn.imgResId;
    // R.id.invalidResId means no new background, so the current one is kept.
    if (paramIn.titleBG != R.id.invalidResId) setPinnedBG(paramIn.titleBG);
    switch (paramOut.floatVisible)
    {
    case 0:
      this.floatView.startAnimation(this.animOut);
      break;
    case 1:
      this.pinnedView.startAnimation(this.animOut);
      break;
    case 2:
      outEnd();
    }
  }

  protected void setPinnedBG(int resId)
  {
    this.floatView.setBackgroundResource(resId);
    this.pinnedView.setBackgroundResource(resId);
  }

  private void outEnd() {
    if (this.paraOut != null) this.paraOut.hideButtons(this.floatTitlebar, this.pinnedTitlebar);
    this.paraIn.showButtons(this.floatTitlebar, this.pinnedTitlebar);
    // The title is blanked here and filled in again by the fade-in listener's onAnimationStart.
    setPinnedText(null);
    this.paraIn.restoreTitleVisibleState(this.floatView, this.pinnedView);
    this.floatView.bringToFront();
    // Fades in whichever view restoreTitleVisibleState left visible.
    if (this.floatView.getVisibility() == View.VISIBLE)
      this.floatView.startAnimation(this.animIn);
    else
      this.pinnedView.startAnimation(this.animIn);
  }

  private void setPinnedText(String title)
  {
    this.floatTitlebar.setTitle(title);
    this.pinnedTitlebar.setTitle(title);
  }

  private void setPinnedImg(int resId) {
    this.floatTitlebar.setImageResource(resId, 10);
    this.pinnedTitlebar.setImageResource(resId, 10);
  }

  private void initAnimations() {
    this.animIn = new AlphaAnimation(0.3F, 1.0F);
    this.animIn.setDuration(60L);
    this.animIn.setStartOffset(50L);
    this.animOut = new AlphaAnimation(1.0F, 0.3F);
    this.animOut.setDuration(60L);
    this.animInListener = new TitleAnimInListener();
    this.animOutListener = new TitleAnimOutListener();
    this.animIn.setAnimationListener(this.animInListener);
    this.animOut.setAnimationListener(this.animOutListener);
  }

  class TitleAnimInListener extends ZHAnimListener
  {
    String title;
    int resId;

    TitleAnimInListener()
    {
    }

    public void onAnimationStart(Animation animation)
    {
      TitleSwitcher.this.setPinnedText(this.title);
      TitleSwitcher.this.setPinnedImg(this.resId);
    }
  }

  class TitleAnimOutListener extends ZHAnimListener
  {
    TitleAnimOutListener()
    {
    }

    public void onAnimationEnd(Animation animation)
    {
      TitleSwitcher.this.outEnd();
    }
  }
}
