package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.List;

/**
 * Draws text according to specified parameters. Make sure you call
 * setText(String) to set text.
 * 
 * Splits text into a limited count of lines ending with an ellipsis and an
 * optional suffix.
 */
final class TextViewMultilineEllipse extends View {
	/**
	 * Buffer for paint.
	 */
	private TextPaint	paint								= new TextPaint();

	/**
	 * Buffer for height calculation.
	 */
	private int			ascent;

	/**
	 * Text being shown.
	 */
	private String		text;
	private String		ellipsis							= "...";
	/**
	 * Text appended to the end of the text.
	 */
	private String		suffix								= "";
	/**
	 * Color of the suffix.
	 */
	private int			suffixColor							= Color.BLUE;
	/**
	 * Count of lines to be printed.
	 */
	private int			maxLines							= 2;

	/**
	 * Layout used for single line mode.
	 */
	private TextWrapper	alternateLayout						= new TextWrapper();
	/**
	 * defaultLayout wraps with ellipsis, suffix and maxLines. alternateLayout wraps with no
	 * affixes and a line limit of -1.
	 */
	private TextWrapper	defaultLayout						= new TextWrapper();
	private boolean		useAlternateLayout					= false;
	private boolean		showSuffix							= true;
	private boolean		alignSuffixRight					= false;

	private static final LoggerExt logger					= LoggerExt.getInstance();

	public TextViewMultilineEllipse(final Context context) {
		this(context, null);
	}

	public TextViewMultilineEllipse(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);

		paint.setAntiAlias(true);
		// Base size 15 multiplied by Utils.getScale(context).
		paint.setTextSize(Utils.getScale(context) * 15f);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.LEFT);
	}

	/**
	 * Changes size of the whole text.
	 */
	@SuppressWarnings("unused")
	private void applyTextSize(int size) {
		paint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	/**
	 * Shows or hides suffix according to the flag.
	 */
	@SuppressWarnings("unused")
	private void setShowSuffix(boolean showSuffix) {
		this.showSuffix = showSuffix;
	}

	/**
	 * @return true if single line layout is using
	 */
	@SuppressWarnings("unused")
	private boolean isUseAlternateLayout() {
		return useAlternateLayout;
	}

	/**
	 * Single line layout is used.
	 */
	@SuppressWarnings("unused")
	private void enableAlternateLayout() {
		useAlternateLayout = true;
		requestLayout();
		invalidate();
	}

	/**
	 * @param newColor
	 *            - new color of the paint.
	 */
	@SuppressWarnings("unused")
	private void setPaintColor(int newColor) {
		paint.setColor(newColor);
		invalidate();
	}

	@SuppressWarnings("unused")
	private void setEllipsis(String inEllipsis) {
		ellipsis = inEllipsis;
	}

	/**
	 * @param alignRight
	 *            Flag for text suffix aligning
	 */
	@SuppressWarnings("unused")
	private void setAlignSuffixRight(boolean alignRight) {
		alignSuffixRight = alignRight;
	}

	/**
	 * Multiline layout is used.
	 */
	@SuppressWarnings("unused")
	private void disableAlternateLayout() {
		useAlternateLayout = false;
		requestLayout();
		invalidate();
	}

	/**
	 * Sets maximum count of lines that will be drawn.
	 */
	@SuppressWarnings("unused")
	private void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	/**
	 * Sets suffix to the text.
	 */
	@SuppressWarnings("unused")
	private void setSuffix(String sffx) {
		this.suffix = sffx;
	}

	/**
	 * Colors suffix with outstanding color.
	 */
	@SuppressWarnings("unused")
	private void setSuffixColor(int suffixColor) {
		this.suffixColor = suffixColor;
	}

	/**
	 * Text is wrapped in every mode because wrapping fills the line lists that resolveHeight and
	 * onDraw read. UNSPECIFIED yields width 0; AT_MOST yields the smaller of content and spec
	 * width.
	 */
	private int resolveWidth(int widthMeasureSpec) {
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		int result = 0;
		int totalWidth;
		if (specMode == MeasureSpec.EXACTLY) {
			totalWidth = computeContentWidth(specSize);
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			totalWidth = computeContentWidth(specSize);
			result = Math.min(totalWidth, specSize);
		} else { // UNSPECIFIED
			totalWidth = computeContentWidth(specSize);
		}

		return result;
	}

	private int resolveHeight(int heightMeasureSpec) {
		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);
		int result = 0;
		int linesCount;
		// ascent is negative, so -ascent + descent is one line's height. With ascent -14 and
		// descent 4 that is 18; 2 lines plus paddings 4 and 4 give 44. ascent is also kept for
		// onDraw.
		ascent = (int) paint.ascent();
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			linesCount = useAlternateLayout ? alternateLayout.getLines().size()
					: defaultLayout.getLines().size();
			int lineHeight = (int) (-ascent + paint.descent());
			int totalHeight = linesCount * lineHeight + getPaddingTop()
					+ getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(totalHeight, specSize);
			} else { /* UNSPECIFIED */
				result = totalHeight;
			}
		}

		return result;
	}

	/**
	 * Calculates wrapping of text in available bounds.
	 * 
	 * @param availableWidth
	 *            - width available for wrap.
	 * @return width of the wrapped text.
	 */
	private int computeContentWidth(int availableWidth) {
		// Padding is removed before wrapping and added back after. With width 200 and paddings 10,
		// text wraps in 180; content 150 returns 170.
		int contentWidth = 0;

		if (useAlternateLayout) {
			contentWidth = alternateLayout.wrapWithAffixes(text, null, null, -1,
					availableWidth - getPaddingLeft() - getPaddingRight(),
					paint);
		} else {
			contentWidth = defaultLayout.wrapWithAffixes(text, ellipsis,
					suffix, maxLines, availableWidth - getPaddingLeft()
							- getPaddingRight(), paint);
		}

		return contentWidth + getPaddingLeft() + getPaddingRight();
	}

	/**
	 * Initializes text to be drawn.
	 * 
	 * @param newText
	 */
	public final void setText(String newText) {
		text = newText;
		requestLayout();
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		TextWrapper tw;
		List<int[]> lines;
		if (useAlternateLayout) {
			tw = alternateLayout;
			lines = alternateLayout.getLines();
		} else {
			tw = defaultLayout;
			lines = defaultLayout.getLines();
		}

		float leftPos = getPaddingLeft();
		// topPos is the first line's baseline, one ascent below the top padding.
		float topPos = getPaddingTop() + -ascent;
		int r = 0;
		try {
			for (; r < lines.size(); r++) {
				int[] bounds = (int[]) lines.get(r);

				// bounds[1] is an inclusive end index, so 1 is added for drawText's exclusive end.
				canvas.drawText(text, bounds[0], bounds[1] + 1, leftPos,
						topPos, paint);

				// Ellipsis and suffix are drawn only after the last wrapped line, and only when
				// the text overflowed.
				if (r == (lines.size() - 1)) {
					if (tw.isOverflowed()) {
						canvas.drawText(ellipsis,
								leftPos + tw.getLastLineWidth(), topPos, paint);
						if (showSuffix) {
							int tmpColor = paint.getColor();
							paint.setColor(suffixColor);

							// A right-aligned suffix is placed from the canvas width minus its
							// width and both paddings; otherwise it follows the wrapped text's
							// total width.
							if (alignSuffixRight) {
								canvas.drawText(suffix, canvas.getWidth()
										- (tw.getSuffixWidth()
												+ getPaddingRight() + getPaddingLeft()), topPos, paint);
							} else {
								canvas.drawText(suffix, leftPos
										+ tw.getTotalWidth(), topPos, paint);
							}
							// The text color is restored so later lines and draws are not drawn in
							// the suffix color.
							paint.setColor(tmpColor);
						}
					}
				}
				topPos += -ascent + paint.descent();
				// Drawing stops once the next baseline is below the view's bottom.
				if (topPos > canvas.getHeight()) {
					break;
				}
			}
		} catch (IndexOutOfBoundsException ex) {
			// An index error is logged and the remaining lines are skipped, so the draw pass does
			// not throw.
			logger.error("TextViewMultilineEllipse", ex.getMessage());
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width must be resolved first: it performs the wrapping that height depends on. Java
		// evaluates arguments left to right.
		setMeasuredDimension(resolveWidth(widthMeasureSpec),
				resolveHeight(heightMeasureSpec));
	}
}
