package com.cybelio.beatronome;

/**
 * Variable ids of the data-binding layouts (the class the data-binding compiler writes). The
 * binding classes pass these ids as literals; where two layouts name the same id differently,
 * the field carries one of the names.
 */
public class BR {
    public static final int _all = 0;
    public static final int model = 1;
    public static final int barGroup = 2;
    public static final int repCount = 3;
    public static final int loopCount = 4;
    public static final int label = 5;
    public static final int listener = 6;
    public static final int checked = 8;
    public static final int dialogModel = 9;
    public static final int noteValue = 10;
    public static final int noteVector = 11;
    public static final int sizeListener = 12;
    public static final int tapHandler = 13;
    public static final int progress = 14;
    public static final int max = 15;
    public static final int item = 16;
    public static final int tempoModel = 18;
    public static final int title = 19;
    public static final int subtitle = 20;
    public static final int seekLabel = 21;
    public static final int text = 22;
    public static final int valueText = 23;
    public static final int viewModel = 24;
}
