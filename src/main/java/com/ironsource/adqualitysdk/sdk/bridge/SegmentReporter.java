package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentReporter {
    private static char radix = '\u0004';
    private static int offset;
    private static int lastIndex = 1;
    private static char[] table = {};
    private final SegmentSender sender;

    public SegmentReporter(SegmentSender segmentSender) {
        this.sender = segmentSender;
    }

    public final void report(ISAdQualitySegment segment) {
        int i = lastIndex + 113;
        offset = i % 128;
        SegmentSender segmentSender;
        String decodeString;
        if (i % 2 != 0) {
            segmentSender = this.sender;
            float length = PointF.length(2.0f, 0.0f);
            decodeString = decodeString((byte) (100 >>> (length > 1.0f ? 1 : (length == 1.0f ? 0 : -1))), "", 83 >>> View.MeasureSpec.makeMeasureSpec(1, 1));
        } else {
            segmentSender = this.sender;
            float length = PointF.length(0.0f, 0.0f);
            decodeString = decodeString((byte) (34 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1))), "", 11 - View.MeasureSpec.makeMeasureSpec(0, 0));
        }
        segmentSender.send(decodeString.intern(), buildJson(segment));
    }

    private static JSONObject buildJson(ISAdQualitySegment segment) {
        JSONObject jSONObject = new JSONObject(segment.getCustomData());
        try {
            if (!TextUtils.isEmpty(segment.getName())) {
                int i = lastIndex + 47;
                offset = i % 128;
                String key;
                if (i % 2 != 0) {
                    key = decodeString((byte) (116 >> ExpandableListView.getPackedPositionChild(0L)), "", Drawable.resolveOpacity(0, 0) * 3).intern();
                } else {
                    key = decodeString((byte) (ExpandableListView.getPackedPositionChild(0L) + 48), "", 4 - Drawable.resolveOpacity(0, 0)).intern();
                }
                jSONObject.put(key, segment.getName());
            }
            if (segment.getAge() != -1) {
                jSONObject.put(decodeString((byte) (50 + TextUtils.lastIndexOf("", '0')), "", AndroidCharacter.getMirror('0') - 44).intern(), segment.getAge());
            }
            if (!TextUtils.isEmpty(segment.getGender())) {
                jSONObject.put(decodeString((byte) (63 - TextUtils.lastIndexOf("", '0', 0)), "", 4 - KeyEvent.getDeadChar(0, 0)).intern(), segment.getGender());
            }
            if (segment.getLevel() != -1) {
                int i6 = offset + 21;
                lastIndex = i6 % 128;
                int i7 = i6 % 2;
                jSONObject.put(decodeString((byte) (119 - (ViewConfiguration.getFadingEdgeLength() >> 16)), "", 4 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), segment.getLevel());
            }
            if (segment.getIsPaying() != null) {
                jSONObject.put(decodeString((byte) (113 - TextUtils.lastIndexOf("", '0', 0)), "", (ViewConfiguration.getWindowTouchSlop() >> 8) + 4).intern(), segment.getIsPaying().get());
            }
            if (segment.getInAppPurchasesTotal() != -1.0d) {
                jSONObject.put(decodeString((byte) ((byte) KeyEvent.getModifierMetaStateMask() + 34), "", Color.alpha(0) + 5).intern(), segment.getInAppPurchasesTotal());
            }
            if (segment.getUserCreationDate() != 0L) {
                int i10 = lastIndex + 19;
                offset = i10 % 128;
                int i11 = i10 % 2;
                float minVolume = AudioTrack.getMinVolume();
                jSONObject.put(decodeString((byte) (123 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1))), "", TextUtils.getTrimmedLength("") + 4).intern(), segment.getUserCreationDate());
            }
        } catch (JSONException e) {
            // A failed put keeps the fields added so far.
            return jSONObject;
        }
        return jSONObject;
    }

    // Decodes an obfuscated string by pairwise substitution over a square table of side radix.
    private static String decodeString(byte b, String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (CipherStateA.lock) {
            char[] cArr = table;
            char c = radix;
            char[] cArr2 = new char[i];
            if (i % 2 != 0) {
                cArr2[i - 1] = (char) (charArray[i - 1] - b);
                i--;
            }
            if (i > 1) {
                CipherStateA.index = 0;
                while (CipherStateA.index < i) {
                    CipherStateA.first = charArray[CipherStateA.index];
                    CipherStateA.second = charArray[CipherStateA.index + 1];
                    if (CipherStateA.first == CipherStateA.second) {
                        cArr2[CipherStateA.index] = (char) (CipherStateA.first - b);
                        cArr2[CipherStateA.index + 1] = (char) (CipherStateA.second - b);
                    } else {
                        CipherStateA.firstRow = CipherStateA.first / c;
                        CipherStateA.firstCol = CipherStateA.first % c;
                        CipherStateA.secondRow = CipherStateA.second / c;
                        CipherStateA.secondCol = CipherStateA.second % c;
                        if (CipherStateA.firstCol == CipherStateA.secondCol) {
                            CipherStateA.firstRow = (CipherStateA.firstRow + c) - 1;
                            CipherStateA.firstRow = CipherStateA.firstRow % c;
                            CipherStateA.secondRow = (CipherStateA.secondRow + c) - 1;
                            CipherStateA.secondRow = CipherStateA.secondRow % c;
                            cArr2[CipherStateA.index] = cArr[(CipherStateA.firstRow * c) + CipherStateA.firstCol];
                            cArr2[CipherStateA.index + 1] = cArr[(CipherStateA.secondRow * c) + CipherStateA.secondCol];
                        } else {
                            if (CipherStateA.firstRow == CipherStateA.secondRow) {
                                CipherStateA.firstCol = (CipherStateA.firstCol + c) - 1;
                                CipherStateA.firstCol = CipherStateA.firstCol % c;
                                CipherStateA.secondCol = (CipherStateA.secondCol + c) - 1;
                                CipherStateA.secondCol = CipherStateA.secondCol % c;
                                cArr2[CipherStateA.index] = cArr[(CipherStateA.firstRow * c) + CipherStateA.firstCol];
                                cArr2[CipherStateA.index + 1] = cArr[(CipherStateA.secondRow * c) + CipherStateA.secondCol];
                            } else {
                                cArr2[CipherStateA.index] = cArr[(CipherStateA.firstRow * c) + CipherStateA.secondCol];
                                cArr2[CipherStateA.index + 1] = cArr[(CipherStateA.secondRow * c) + CipherStateA.firstCol];
                            }
                        }
                    }
                    CipherStateA.index += 2;
                }
            }
            return new String(cArr2);
        }
    }
}
