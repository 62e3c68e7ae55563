package com.ctrip.ebk.ui.radarview.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class RandomColor {
    private HashMap<Integer, Integer> counts = new HashMap<>();
    /**
     * Palette colours as ARGB ints, each mapped to how many times pickColor has returned it.
     */
    private HashMap<Integer, Integer> colorCounts = new HashMap<>();

    public RandomColor() {
        colorCounts.put(-1552832, 0);
        colorCounts.put(-5552196, 0);
        colorCounts.put(-8497214, 0);
        colorCounts.put(-9203714, 0);
        colorCounts.put(-14043402, 0);
        colorCounts.put(-14235942, 0);
        colorCounts.put(-6501275, 0);
        colorCounts.put(-2825897, 0);
        colorCounts.put(-13784, 0);
        colorCounts.put(-36797, 0);
        colorCounts.put(-7508381, 0);

    }

    /**
     * Returns a random palette colour whose use count does not exceed the accepted count, then records the
     * use. This spreads picks evenly across the palette.
     */
    public int pickColor() {
        List<Integer> colors = new ArrayList<>(colorCounts.keySet());
        int attempts = 0;
        int targetCount = 0;
        int color;
        // prefer colors used least; once every attempt has missed, accept higher use counts
        do {
            color = colors.get(new Random().nextInt(colors.size()));
            attempts++;
            if (attempts > colors.size()) {
                targetCount++;
            }
        } while (colorCounts.get(color) > targetCount);

        colorCounts.put(color, colorCounts.get(color) + 1);
        return color;
    }
}
