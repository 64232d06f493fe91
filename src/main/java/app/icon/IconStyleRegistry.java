/*
 * Defines the fixed catalogue of launcher icon styles and builds two lookups from it when the
 * class loads: an id-to-style map and the full list of launcher alias class names. Callers pass a
 * stored style id to findStyle, which first normalizes it through resolveAlias and then reads the
 * map. Every input therefore yields some style. After static initialization the registry is only
 * read.
 */
package app.icon;

import app.collections.CollectionSizes;
import app.collections.CollectionsUtils;

import kotlin.collections.CollectionsKt;

import app.util.CoreUtils;

import com.dravolin.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class IconStyleRegistry {
    // Launcher alias class names, including those no current style uses
    public static final ArrayList launcherClasses;

    /**
     * Order matters here: the first entry, "wave", is the fallback style that findStyle returns.
     */
    public static final List styles = CollectionsKt.listOf(new HumIconStyle[]{new HumIconStyle("wave", "Wave", R.drawable.preview_wave, R.mipmap.ic_launcher, "com.dravolin.player.LauncherDefault"), new HumIconStyle("blob", "Blob", R.drawable.preview_blob, R.mipmap.ic_launcher_blob, "com.dravolin.player.LauncherBlob"), new HumIconStyle("spark", "Spark", R.drawable.preview_spark, R.mipmap.ic_launcher_spark, "com.dravolin.player.LauncherSpark"), new HumIconStyle("grin", "Grin", R.drawable.preview_grin, R.mipmap.ic_launcher_grin, "com.dravolin.player.LauncherGrin"), new HumIconStyle("pop", "Pop", R.drawable.preview_pop, R.mipmap.ic_launcher_pop, "com.dravolin.player.LauncherPop"), new HumIconStyle("orbit", "Orbit", R.drawable.preview_orbit, R.mipmap.ic_launcher_orbit, "com.dravolin.player.LauncherOrbit"), new HumIconStyle("slide", "Slide", R.drawable.preview_slide, R.mipmap.ic_launcher_slide, "com.dravolin.player.LauncherSlide"), new HumIconStyle("split", "Split", R.drawable.preview_split, R.mipmap.ic_launcher_split, "com.dravolin.player.LauncherSplit"), new HumIconStyle("ripple", "Ripple", R.drawable.preview_ripple, R.mipmap.ic_launcher_ripple, "com.dravolin.player.LauncherRipple"), new HumIconStyle("stack", "Stack", R.drawable.preview_stack, R.mipmap.ic_launcher_stack, "com.dravolin.player.LauncherStack"), new HumIconStyle("luv", "Luv", R.drawable.preview_luv, R.mipmap.ic_launcher_luv, "com.dravolin.player.LauncherLuv"), new HumIconStyle("eye", "Eye", R.drawable.preview_eye, R.mipmap.ic_launcher_eye, "com.dravolin.player.LauncherEye"), new HumIconStyle("waves", "Waves", R.drawable.preview_waves, R.mipmap.ic_launcher_waves, "com.dravolin.player.LauncherWaves"), new HumIconStyle("pulse", "Pulse", R.drawable.preview_pulse, R.mipmap.ic_launcher_pulse, "com.dravolin.player.LauncherPulse"), new HumIconStyle("eclipse", "Eclipse", R.drawable.preview_eclipse, R.mipmap.ic_launcher_eclipse, "com.dravolin.player.LauncherEclipse"), new HumIconStyle("halo", "Halo", R.drawable.preview_halo, R.mipmap.ic_launcher_halo, "com.dravolin.player.LauncherHalo"), new HumIconStyle("cans", "Cans", R.drawable.preview_cans, R.mipmap.ic_launcher_cans, "com.dravolin.player.LauncherCans"), new HumIconStyle("note", "Note", R.drawable.preview_note, R.mipmap.ic_launcher_note, "com.dravolin.player.LauncherNote"), new HumIconStyle("dot", "Dot", R.drawable.preview_dot, R.mipmap.ic_launcher_dot, "com.dravolin.player.LauncherDot"), new HumIconStyle("bars", "Bars", R.drawable.preview_bars, R.mipmap.ic_launcher_bars, "com.dravolin.player.LauncherBars"), new HumIconStyle("loop", "Loop", R.drawable.preview_loop, R.mipmap.ic_launcher_loop, "com.dravolin.player.LauncherLoop")});
    public static final LinkedHashMap stylesById;

    static {
    
        // Static initializers run in textual order, so styles is already built when this block
        // reads it.
        List list = styles;
        int y = CoreUtils.mapCapacity(CollectionSizes.sizeOrDefault(list));
        // The capacity comes from CoreUtils.mapCapacity applied to the list size, and it is never
        // below 16.
        LinkedHashMap linkedHashMap = new LinkedHashMap(y < 16 ? 16 : y);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Keys are style ids. A repeated id would overwrite the earlier value, while
            // LinkedHashMap keeps the key where it was first inserted.
            linkedHashMap.put(((HumIconStyle) next).id, next);
        }
        stylesById = linkedHashMap;
        Iterable iterable = styles;
        // Collects each style's aliasName in catalogue order, to be combined with the fixed alias
        // names below.
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable));
        Iterator it2 = iterable.iterator();
        while (it2.hasNext()) {
            arrayList.add(((HumIconStyle) it2.next()).aliasName);
        }
        // The fixed names go first to CollectionsUtils.plus and the catalogue aliases second.
        // "com.dravolin.player.LauncherBlob" appears in both inputs.
        launcherClasses = CollectionsUtils.plus(CollectionsKt.listOf(new String[]{"com.dravolin.player.LauncherBlob", "com.dravolin.player.LauncherWave", "com.dravolin.player.LauncherMasculine", "com.dravolin.player.LauncherGenZ", "com.dravolin.player.LauncherFeminine", "com.dravolin.player.LauncherStealth"}), arrayList);
    }

    /**
     * For example, "masculine" resolves to "orbit" and returns the Orbit style, and "xyz" resolves
     * to "wave" and returns Wave. If the resolved id is not a key in the map, the first catalogue
     * entry is returned instead, so the result is never null.
     */
    public static HumIconStyle findStyle(String styleId) {
        HumIconStyle humIconStyle = (HumIconStyle) stylesById.get(resolveAlias(styleId));
        return humIconStyle == null ? (HumIconStyle) styles.get(0) : humIconStyle;
    }

    // Maps alias ids to style ids; unknown ids fall back to "wave"
    public static String resolveAlias(String styleId) {
        // A null styleId throws NullPointerException here, because switching on a String
        // dereferences it.
        switch (styleId) {
            case "default":
                return "wave";
            case "masculine":
                return "orbit";
            case "feminine":
                return "halo";
            case "genz":
                return "pulse";
            case "stealth":
                return "loop";
            default:
                // Ids already present in stylesById pass through unchanged. Each alias target
                // above is itself a catalogue id.
                return stylesById.containsKey(styleId) ? styleId : "wave";
        }
    }
}
