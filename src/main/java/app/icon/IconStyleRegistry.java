package app.icon;

import app.collections.CollectionSizes;
import app.collections.CollectionsUtils;

import app.ranges.RangeUtils;

import app.util.CoreUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class IconStyleRegistry {
    // Launcher alias class names, including those no current style uses
    public static final ArrayList launcherClasses;

    /**
     * Order matters: index 0 is the fallback in findStyle. This field is declared above the static
     * block, so it is filled before the maps are built from it.
     */
    public static final List styles = RangeUtils.listOf(new HumIconStyle[]{new HumIconStyle("wave", "Wave", 2131231003, 2131689472, "com.dravolin.player.LauncherDefault"), new HumIconStyle("blob", "Blob", 2131230985, 2131689475, "com.dravolin.player.LauncherBlob"), new HumIconStyle("spark", "Spark", 2131231000, 2131689512, "com.dravolin.player.LauncherSpark"), new HumIconStyle("grin", "Grin", 2131230990, 2131689489, "com.dravolin.player.LauncherGrin"), new HumIconStyle("pop", "Pop", 2131230996, 2131689503, "com.dravolin.player.LauncherPop"), new HumIconStyle("orbit", "Orbit", 2131230995, 2131689501, "com.dravolin.player.LauncherOrbit"), new HumIconStyle("slide", "Slide", 2131230999, 2131689510, "com.dravolin.player.LauncherSlide"), new HumIconStyle("split", "Split", 2131231001, 2131689514, "com.dravolin.player.LauncherSplit"), new HumIconStyle("ripple", "Ripple", 2131230998, 2131689507, "com.dravolin.player.LauncherRipple"), new HumIconStyle("stack", "Stack", 2131231002, 2131689516, "com.dravolin.player.LauncherStack"), new HumIconStyle("luv", "Luv", 2131230993, 2131689495, "com.dravolin.player.LauncherLuv"), new HumIconStyle("eye", "Eye", 2131230989, 2131689483, "com.dravolin.player.LauncherEye"), new HumIconStyle("waves", "Waves", 2131231004, 2131689522, "com.dravolin.player.LauncherWaves"), new HumIconStyle("pulse", "Pulse", 2131230997, 2131689505, "com.dravolin.player.LauncherPulse"), new HumIconStyle("eclipse", "Eclipse", 2131230988, 2131689481, "com.dravolin.player.LauncherEclipse"), new HumIconStyle("halo", "Halo", 2131230991, 2131689491, "com.dravolin.player.LauncherHalo"), new HumIconStyle("cans", "Cans", 2131230986, 2131689477, "com.dravolin.player.LauncherCans"), new HumIconStyle("note", "Note", 2131230994, 2131689499, "com.dravolin.player.LauncherNote"), new HumIconStyle("dot", "Dot", 2131230987, 2131689479, "com.dravolin.player.LauncherDot"), new HumIconStyle("bars", "Bars", 2131230984, 2131689473, "com.dravolin.player.LauncherBars"), new HumIconStyle("loop", "Loop", 2131230992, 2131689493, "com.dravolin.player.LauncherLoop")});
    public static final LinkedHashMap stylesById;

    static {
    
        List list = styles;
        int y = CoreUtils.mapCapacity(CollectionSizes.sizeOrDefault(list));
        // Capacity is at least 16. Insertion order follows the styles list, and a repeated id
        // would overwrite the earlier entry.
        LinkedHashMap linkedHashMap = new LinkedHashMap(y < 16 ? 16 : y);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            linkedHashMap.put(((HumIconStyle) next).id, next);
        }
        stylesById = linkedHashMap;
        Iterable iterable = styles;
        // Collects each style's alias name in list order.
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable));
        Iterator it2 = iterable.iterator();
        while (it2.hasNext()) {
            arrayList.add(((HumIconStyle) it2.next()).aliasName);
        }
        // The fixed names come first, then the current aliases. The Blob alias is in both parts.
        launcherClasses = CollectionsUtils.plus(RangeUtils.listOf(new String[]{"com.dravolin.player.LauncherBlob", "com.dravolin.player.LauncherWave", "com.dravolin.player.LauncherMasculine", "com.dravolin.player.LauncherGenZ", "com.dravolin.player.LauncherFeminine", "com.dravolin.player.LauncherStealth"}), arrayList);
    }

    public static HumIconStyle findStyle(String styleId) {
        // Every value resolveAlias returns is a key in stylesById, so the first-entry fallback
        // only covers a map that lacks it.
        HumIconStyle humIconStyle = (HumIconStyle) stylesById.get(resolveAlias(styleId));
        return humIconStyle == null ? (HumIconStyle) styles.get(0) : humIconStyle;
    }

    // Maps alias ids to style ids; unknown ids fall back to "wave"
    public static String resolveAlias(String styleId) {
        // Switching on a String throws NullPointerException for null, so styleId must be non-null.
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
                return stylesById.containsKey(styleId) ? styleId : "wave";
        }
    }
}
