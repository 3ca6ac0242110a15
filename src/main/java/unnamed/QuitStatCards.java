/*
 * Draws statistics cards, rows, tiles and lists through the composer passed to each function; the
 * sample data counts days quit, cigarettes avoided, money saved and time won back. Every function
 * has the same shape. It ORs per-argument check bits into the changed mask and branches on
 * composer.J. It then stores a restart object holding its original arguments in the scope from
 * composer.p. drawStatIcon turns an icon or a text glyph into a painter, statAdaptive picks the
 * row or column list from two dimensions, and both list functions reuse the item object from
 * composer.H until an argument's check bits mark it as changed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.QuaraRio.dejaloYa.R;

import java.util.List;

public abstract class QuitStatCards {
    /**
     * Picks a painter from the runtime type of statIcon: an IconResource passes its resId to mm,
     * and a TextResource is drawn into a square bitmap wrapped by ie0. Either painter then goes to
     * dpe.a at the given size.
     */
    public static final void drawStatIcon(final StatIcon statIcon, final float size, final fb1 composer, final int changed) {
        composer.U(324294673);
        // Here only bits 1 and 2 come from composer.e. For example, e false gives 2, and with
        // changed = 16 dirty is 18, so (dirty & 0x13) equals 18 and the second argument to J is
        // false.
        int dirty = (composer.e(statIcon) ? 4 : 2) | changed;
        if (composer.J(dirty & 1, (dirty & 0x13) != 18)) {
            final ap3 painter;
            if (statIcon instanceof IconResource) {
                composer.S(-1885428313);
                composer.n(false);
                painter = new mm(((IconResource) statIcon).resId);
            }
            else {
                // Any other StatIcon subtype calls cp.p() and returns at once, so nothing is drawn
                // and the restart object at the end is never stored.
                if (!(statIcon instanceof TextResource)) {
                    composer.S(-1885429431);
                    composer.n(false);
                    cp.p();
                    return;
                }
                composer.S(1681328582);
                final Context context = (Context) composer.h(cc1.b);
                // The side length in pixels is the size times the display density, passed through
                // et4.b; for example, size 48 at density 2.0 gives 96.0 before et4.b.
                final int sizePx = et4.b(context.getResources().getDisplayMetrics().density * size);
                final String text = ((TextResource) statIcon).text;
                final Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
                final Canvas canvas = new Canvas(bitmap);
                final float side = sizePx;
                // Flag 1 is Paint.ANTI_ALIAS_FLAG, and the circle of radius half centred at (half,
                // half) touches all four edges of the square bitmap.
                final Paint circlePaint = new Paint(1);
                circlePaint.setColor(-11776);
                final float half = side / 2.0F;
                canvas.drawCircle(half, half, half, circlePaint);
                // 193 = 1 | 64 | 128, which sets anti-aliasing, linear text and subpixel text;
                // colour -1 is opaque white.
                final Paint textPaint = new Paint(193);
                textPaint.setColor(-1);
                Typeface typeface;
                // A restricted context skips loading the font resource, and a null from either
                // path falls back to Typeface.DEFAULT_BOLD, so setTypeface always gets a non-null
                // face.
                if (context.isRestricted()) {
                    typeface = null;
                } else {
                    typeface = nu6.a(context, R.font.poppins_semibold, new TypedValue(), 0, null, false);
                }
                if (typeface == null) {
                    typeface = Typeface.DEFAULT_BOLD;
                }
                textPaint.setTypeface(typeface);
                // Measure at a reference size of 1000, then scale the text to fit inside the circle
                textPaint.setTextSize(1000.0F);
                final Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                // If the measured bounds are empty, no text is drawn and the bitmap holds only the
                // circle.
                if (!bounds.isEmpty()) {
                    final float baseSize = 0.6F * side;
                    final float textWidth = bounds.width() / 1000.0F * baseSize;
                    final float textHeight = bounds.height() / 1000.0F * baseSize;
                    // Three caps keep the glyph inside the circle: width at most 62% of the side,
                    // height at most 58% and diagonal at most 70%. Because scale starts at 1, text
                    // is only ever shrunk. For example, side 96 gives baseSize 57.6, and bounds of
                    // 1200 x 700 at size 1000 give 69.12 x 40.32. The scales are 0.861, 1.381 and
                    // 67.2 / 80.02 = 0.840, so the text size becomes about 48.4.
                    final float[] scales = {0.62F * side / textWidth, 0.58F * side / textHeight,
                            0.7F * side / (float) Math.hypot(textWidth, textHeight)};
                    float scale = 1.0F;
                    for (int k = 0; k < 3; k++) {
                        scale = Math.min(scale, scales[k]);
                    }
                    textPaint.setTextSize(baseSize * scale);
                    // ratio converts bounds measured at size 1000 to the final size, so
                    // subtracting the scaled bounds centre puts the glyph's visual centre, not its
                    // baseline origin, at the circle centre.
                    final float ratio = textPaint.getTextSize() / 1000.0F;
                    // A horizontal nudge is looked up by the exact text as a fraction of the side;
                    // text missing from CurrencyGlyphs.offsets gets 0.
                    final Float offset = (Float) CurrencyGlyphs.offsets.get(text);
                    canvas.drawText(text, (offset != null ? offset.floatValue() : 0.0F) * side + half - bounds.exactCenterX() * ratio,
                            half - bounds.exactCenterY() * ratio, textPaint);
                }
                painter = new ie0(bitmap);
                composer.n(false);
            }
            dpe.a(painter, new qt8(new f72(size)).d(new ki3(new f72(size))), 0, composer, 48);
        }
        else {
            composer.M();
        }
        // This step runs on both branches; the stored StatRestartLambda carries changed, not
        // dirty.
        final tk6 scope = composer.p();
        if (scope != null) {
            scope.d = new StatRestartLambda(statIcon, size, changed);
        }
    }

    public static final void statCard(float cornerRadius, final ja1 content, final fb1 composer, final int changed) {
        composer.U(-799934461);
        // changed | 6 sets bits 2 and 4 without any composer.e check, so (dirty & 0x13) is 18 only
        // when changed already carries bit 16 and lacks bit 1.
        final int dirty = changed | 6;
        if (composer.J(dirty & 1, (dirty & 0x13) != 18)) {
            // One pq5(4.0F, 2) serves all four corners of the qq5 shape.
            final pq5 corner = new pq5(4.0F, 2);
            kyd.a(new qq5(corner, corner, corner, corner), null, or3.h(1363509857, new zb0(3, content), composer), composer, 384, 2);
            cornerRadius = 4.0F;
        }
        else {
            composer.M();
        }
        final tk6 scope = composer.p();
        if (scope != null) {
            scope.d = new StatRestartLambda(cornerRadius, content, changed);
        }
    }

    public static final void statRow(final QuitStat quitStat, final QuitStat quitStat2, final p41 containerColor, final p41 contentColor, final jj7 decoration, final fb1 composer, final int changed) {
        composer.U(-1088540695);
        // Each argument owns a 3-bit slot from bit 4 upward, with f used for the two stats and e
        // for the rest. The second argument to J is false only if bit 2 and each slot's low bit
        // (16, 128, 1024, 8192, 65536) are set and bit 1 is clear. A true check sets the next bit
        // up instead, so with changed = 2 a single true check makes it true.
        final int dirty = changed | (composer.f(quitStat) ? 32 : 16) | (composer.f(quitStat2) ? 256 : 128) | (composer.e(containerColor) ? 2048 : 1024) | (composer.e(contentColor) ? 16384 : 8192) | (composer.e(decoration) ? 131072 : 65536);
        if (composer.J(dirty & 1, (0x12493 & dirty) != 0x12492)) {
            final qc3 base = new b7(decoration);
            final pq5 corner = new pq5(8.0f, 2);
            // The decoration-based modifier is clipped to four equal pq5(8.0f, 2) corners, wrapped
            // by qbd.a and qbd.d, followed by oc3.a, and appended after the containerColor and
            // 16-unit layers.
            final qc3 clipped = qbd.d(qbd.a(base.d(new qq5(corner, corner, corner, corner)))).d(oc3.a);
            final qc3 modifier = new w90(containerColor).d(new gj1(new f72(16.0f))).d(clipped);
            final ja1 content = or3.h(-245930165, new StatRowContent(quitStat, contentColor, quitStat2, 1), composer);
            kyd.a(modifier, yf.f, content, composer, 384, 0);
        }
        else {
            composer.M();
        }
        final tk6 scope = composer.p();
        if (scope != null) {
            scope.d = new StatRowRestart(quitStat, quitStat2, containerColor, contentColor, decoration, changed);
        }
    }

    public static final void statRowList(final List list, final p41 containerColor, final p41 contentColor, final jj7 decoration, final fb1 composer, final int changed) {
        composer.U(-978344771);
        final int dirty = changed | ((composer.e(list) ? 4 : 2) | ((composer.e(containerColor) ? 32 : 16) | ((composer.e(contentColor) ? 256 : 128) | ((composer.e(decoration) ? 2048 : 1024)))));
        // (dirty & 0x493) equals 0x492 only when bit 1 is clear and the low bit of each slot (2,
        // 16, 128, 1024) is set, which is the pattern every composer.e check leaves when it
        // returns false.
        if (composer.J(dirty & 1, (dirty & 0x493) != 0x492)) {
            final ag3 layout = new ag3(2);
            // invalid is 1 when any slot holds exactly the code its check sets on true (4, 32,
            // 256, 2048); for example, e(list) true makes dirty & 0xe equal 4 and forces new
            // items.
            final int invalid = ((dirty & 0xe) != 4 ? 0 : 1) | ((dirty & 0x70) != 32 ? 0 : 1) | ((dirty & 0x380) != 256 ? 0 : 1)
                    | ((dirty & 0x1c00) != 2048 ? 0 : 1);
            Object items = composer.H();
            // A fresh StatListItems is built when an argument changed or when H returns wa1.a, and
            // it is handed to composer.b0 before use; otherwise the object from H is reused.
            if (invalid != 0 || items == wa1.a) {
                final StatListItems created = new StatListItems(list, containerColor, contentColor, decoration, 0);
                composer.b0(created);
                items = created;
            }
            bwe.a(layout, null, (a73) items, composer, 0);
        }
        else {
            composer.M();
        }
        final tk6 scope = composer.p();
        if (scope != null) {
            scope.d = new StatListRestart(list, containerColor, contentColor, decoration, changed, 0);
        }
    }

    public static final void statTile(final QuitStat quitStat, final p41 containerColor, final p41 contentColor, final jj7 decoration, final fb1 composer, final int changed) {
        composer.U(227813099);
        final int dirty = changed | (composer.f(quitStat) ? 32 : 16) | (composer.e(containerColor) ? 256 : 128) | (composer.e(contentColor) ? 2048 : 1024) | (composer.e(decoration) ? 16384 : 8192);
        if (composer.J(dirty & 1, (dirty & 0x2493) != 0x2492)) {
            // Corners alternate 16 and 12 in qq5's argument order. The shape is wrapped by qbd.a
            // and qbd.d before b7(decoration) is appended, the reverse of statRow's order.
            final qc3 d = qbd.d(qbd.a(new qq5(new pq5(16.0f, 2), new pq5(12.0f, 2), new pq5(16.0f, 2), new pq5(12.0f, 2))))
                    .d(new b7(decoration)).d(oc3.a);
            jlc.a(new w90(containerColor).d(new gj1(new f72(16.0f))).d(d), 1, 1, or3.h(218725455, new StatTileContent(0, quitStat, contentColor), composer), composer, 3072, 0);
        }
        else {
            composer.M();
        }
        final tk6 scope = composer.p();
        if (scope != null) {
            scope.d = new StatPanelRestart(quitStat, containerColor, contentColor, decoration, changed, 1);
        }
    }

    public static ox7 headlineStyle(final p41 color, final int flags) {
        // Bit 4 of flags picks level 3 (else 4) and bit 2 picks font size 12 (else 11). For
        // example, flags 6 gives level 3 at size 12, and flags 0 gives level 4 at size 11.
        final int level = (flags & 0x4) != 0x0 ? 3 : 4;
        final long fontSize = gzd.b((flags & 0x2) != 0x0 ? 12 : 11);
        return new ox7(color, new rx7(fontSize), null, new rw7(level), 108);
    }

    public static ox7 bodyStyle(final p41 color) {
        return new ox7(color, new rx7(gzd.b(18)), new w13(), null, 120);
    }

    public static final void statColumnList(final List list, final p41 containerColor, final p41 contentColor, final jj7 decoration, final fb1 composer, final int changed) {
        composer.U(1166713537);
        final int dirty = changed | ((composer.e(list) ? 4 : 2) | ((composer.e(containerColor) ? 32 : 16) | ((composer.e(contentColor) ? 256 : 128) | ((composer.e(decoration) ? 2048 : 1024)))));
        if (composer.J(dirty & 1, (dirty & 0x493) != 0x492)) {
            // This differs from statRowList only in ag3(1) and in kind 1 passed to StatListItems
            // and StatListRestart.
            final ag3 layout = new ag3(1);
            final int invalid = ((dirty & 0xe) != 4 ? 0 : 1) | ((dirty & 0x70) != 32 ? 0 : 1) | ((dirty & 0x380) != 256 ? 0 : 1)
                    | ((dirty & 0x1c00) != 2048 ? 0 : 1);
            Object items = composer.H();
            if (invalid != 0 || items == wa1.a) {
                final StatListItems created = new StatListItems(list, containerColor, contentColor, decoration, 1);
                composer.b0(created);
                items = created;
            }
            bwe.a(layout, null, (a73) items, composer, 0);
        }
        else {
            composer.M();
        }
        final tk6 scope = composer.p();
        if (scope != null) {
            scope.d = new StatListRestart(list, containerColor, contentColor, decoration, changed, 1);
        }
    }

    public static final void statAdaptive(final StatsScreenState state, final p41 containerColor, final p41 contentColor, final jj7 decoration, final fb1 composer, final int changed) {
        composer.U(1291098910);
        final int dirty = changed | ((composer.f(state) ? 4 : 2) | ((composer.e(containerColor) ? 32 : 16) | ((composer.e(contentColor) ? 256 : 128) | ((composer.e(decoration) ? 2048 : 1024)))));
        if (composer.J(dirty & 1, (dirty & 0x493) != 0x492)) {
            final long size = ((aa2) composer.h(cc1.a)).a;
            final float width = aa2.b(size);
            final float height = aa2.a(size);
            final List stats = state.content.stats;
            // Only a strictly greater width picks the row list, so equal width and height go to
            // the column list. Float.compare orders NaN above every value, so a NaN width picks
            // rows.
            if (Float.compare(width, height) > 0) {
                composer.S(-499485883);
                // 0x1FF0 keeps bits 4 to 12, which are the containerColor, contentColor and
                // decoration slots at the same offsets in both list functions. The state slot and
                // bits 0 to 3 are dropped because the list passed is a different argument.
                statRowList(stats, containerColor, contentColor, decoration, composer, (dirty & 0x1FF0));
                composer.n(false);
            }
            else {
                composer.S(-499482012);
                statColumnList(stats, containerColor, contentColor, decoration, composer, (dirty & 0x1FF0));
                composer.n(false);
            }
        }
        else {
            composer.M();
        }
        final tk6 scope = composer.p();
        if (scope != null) {
            scope.d = new StatPanelRestart(state, containerColor, contentColor, decoration, changed, 0);
        }
    }

    static {
        // Money saved uses a TextResource holding the euro sign, so its icon goes through
        // drawStatIcon's bitmap path; the other three stats use drawable resources.
        final StatKind daysQuit = StatKind.DaysQuit;
        final IconResource iconResource = new IconResource(R.drawable.ic_calendar);
        final QuitStat quitStat = new QuitStat(daysQuit, iconResource, "days quit", "35");
        final StatKind cigarettesAvoid = StatKind.CigarettesAvoid;
        final IconResource iconResource2 = new IconResource(R.drawable.ic_flame);
        final QuitStat quitStat2 = new QuitStat(cigarettesAvoid, iconResource2, "cigarettes avoided", "536");
        final StatKind moneySaved = StatKind.MoneySaved;
        final TextResource textResource = new TextResource("\u20ac");
        final QuitStat quitStat3 = new QuitStat(moneySaved, textResource, "saved", "136 \u20ac");
        final StatKind wonBack = StatKind.WonBack;
        final QuitStat[] array = new QuitStat[4];
        array[0] = quitStat;
        array[1] = quitStat2;
        array[2] = quitStat3;
        array[3] = new QuitStat(wonBack, new IconResource(R.drawable.ic_time), "won back", "2d 4h");
        k31.j(array);
    }
}
