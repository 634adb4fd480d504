/*
 * Holds fixed tables of integer resource ids as arrays ATTRS_1 through ATTRS_130, plus int
 * constants that name positions inside some of those arrays. A lookup pairs an array with a
 * constant that carries the same array number, so ATTRS_26[ATTRS_26_INDEX_19] reads 2130903205.
 * Each constant's value equals the number after INDEX in its name, and every constant is below the
 * length of its own array. Pairing a constant with a different array reads an unrelated slot or
 * throws ArrayIndexOutOfBoundsException. There are no methods, and nothing changes after class
 * initialization unless a caller writes into an array element.
 */
package app.resources;

// Index constants: ATTRS_n_INDEX_i is the position i inside the array ATTRS_n below
public final class ResourceIds {
    /**
     * These ints are compile-time constants, so they are inlined into any class that uses them;
     * after a value changes here, those classes must be recompiled or they keep reading the old
     * slot. Worked case: ATTRS_26_INDEX_19 is 19, and slot 19 of ATTRS_26 holds 2130903205.
     */
    public static final int ATTRS_26_INDEX_19 = 19;
    public static final int ATTRS_44_INDEX_0 = 0;
    public static final int ATTRS_68_INDEX_0 = 0;
    public static final int ATTRS_75_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_16 = 16;
    /**
     * Constants for one array are scattered through this block rather than grouped, so their order
     * here carries no meaning. For ATTRS_26, slot 19 is named just above and slot 20 is named
     * here, reading 2130903206, while the constant for slot 0 appears much further down.
     */
    public static final int ATTRS_26_INDEX_20 = 20;
    public static final int ATTRS_44_INDEX_1 = 1;
    public static final int ATTRS_68_INDEX_1 = 1;
    public static final int ATTRS_97_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_17 = 17;
    public static final int ATTRS_26_INDEX_21 = 21;
    public static final int ATTRS_68_INDEX_2 = 2;
    public static final int ATTRS_76_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_18 = 18;
    public static final int ATTRS_19_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_22 = 22;
    public static final int ATTRS_45_INDEX_0 = 0;
    public static final int ATTRS_68_INDEX_3 = 3;
    public static final int ATTRS_76_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_10 = 10;
    public static final int ATTRS_120_INDEX_19 = 19;
    public static final int ATTRS_19_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_23 = 23;
    public static final int ATTRS_45_INDEX_1 = 1;
    public static final int ATTRS_68_INDEX_4 = 4;
    public static final int ATTRS_76_INDEX_2 = 2;
    public static final int ATTRS_117_INDEX_11 = 11;
    public static final int ATTRS_120_INDEX_20 = 20;
    public static final int ATTRS_19_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_24 = 24;
    public static final int ATTRS_45_INDEX_2 = 2;
    public static final int ATTRS_68_INDEX_5 = 5;
    public static final int ATTRS_117_INDEX_12 = 12;
    public static final int ATTRS_120_INDEX_21 = 21;
    public static final int ATTRS_19_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_25 = 25;
    public static final int ATTRS_45_INDEX_3 = 3;
    public static final int ATTRS_68_INDEX_6 = 6;
    public static final int ATTRS_77_INDEX_0 = 0;
    public static final int ATTRS_101_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_13 = 13;
    public static final int ATTRS_120_INDEX_22 = 22;
    public static final int ATTRS_19_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_26 = 26;
    public static final int ATTRS_45_INDEX_4 = 4;
    public static final int ATTRS_68_INDEX_7 = 7;
    public static final int ATTRS_77_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_14 = 14;
    public static final int ATTRS_120_INDEX_23 = 23;
    public static final int ATTRS_19_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_27 = 27;
    public static final int ATTRS_45_INDEX_5 = 5;
    public static final int ATTRS_68_INDEX_8 = 8;
    public static final int ATTRS_77_INDEX_2 = 2;
    public static final int ATTRS_102_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_15 = 15;
    public static final int ATTRS_120_INDEX_24 = 24;
    public static final int ATTRS_19_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_28 = 28;
    public static final int ATTRS_45_INDEX_6 = 6;
    public static final int ATTRS_68_INDEX_9 = 9;
    public static final int ATTRS_117_INDEX_16 = 16;
    public static final int ATTRS_120_INDEX_25 = 25;
    public static final int ATTRS_26_INDEX_29 = 29;
    public static final int ATTRS_45_INDEX_7 = 7;
    public static final int ATTRS_68_INDEX_10 = 10;
    public static final int ATTRS_117_INDEX_17 = 17;
    public static final int ATTRS_120_INDEX_26 = 26;
    public static final int ATTRS_26_INDEX_30 = 30;
    public static final int ATTRS_45_INDEX_8 = 8;
    public static final int ATTRS_68_INDEX_11 = 11;
    public static final int ATTRS_79_INDEX_0 = 0;
    public static final int ATTRS_104_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_18 = 18;
    public static final int ATTRS_120_INDEX_27 = 27;
    public static final int ATTRS_26_INDEX_31 = 31;
    public static final int ATTRS_45_INDEX_9 = 9;
    public static final int ATTRS_68_INDEX_12 = 12;
    public static final int ATTRS_79_INDEX_1 = 1;
    public static final int ATTRS_104_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_19 = 19;
    public static final int ATTRS_120_INDEX_28 = 28;
    public static final int ATTRS_26_INDEX_32 = 32;
    public static final int ATTRS_45_INDEX_10 = 10;
    public static final int ATTRS_68_INDEX_13 = 13;
    public static final int ATTRS_79_INDEX_2 = 2;
    public static final int ATTRS_104_INDEX_2 = 2;
    public static final int ATTRS_117_INDEX_20 = 20;
    public static final int ATTRS_120_INDEX_29 = 29;
    /**
     * ATTRS_23 has 18 slots, but constants name only slots 0 through 16. Slot 0 reads 16843039,
     * and slot 17, which holds 2130903841, has no name in this class.
     */
    public static final int ATTRS_23_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_33 = 33;
    public static final int ATTRS_45_INDEX_11 = 11;
    public static final int ATTRS_68_INDEX_14 = 14;
    public static final int ATTRS_104_INDEX_3 = 3;
    public static final int ATTRS_117_INDEX_21 = 21;
    public static final int ATTRS_120_INDEX_30 = 30;
    public static final int ATTRS_23_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_34 = 34;
    public static final int ATTRS_45_INDEX_12 = 12;
    public static final int ATTRS_68_INDEX_15 = 15;
    public static final int ATTRS_104_INDEX_4 = 4;
    public static final int ATTRS_117_INDEX_22 = 22;
    public static final int ATTRS_120_INDEX_31 = 31;
    public static final int ATTRS_23_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_35 = 35;
    /**
     * Named ATTRS_45 positions jump from 12 to 15. Slots 13 and 14 hold 2130903838 and 2130903841
     * and carry no constant, and slot 15 reads 2130903850.
     */
    public static final int ATTRS_45_INDEX_15 = 15;
    public static final int ATTRS_68_INDEX_16 = 16;
    public static final int ATTRS_104_INDEX_5 = 5;
    public static final int ATTRS_117_INDEX_23 = 23;
    public static final int ATTRS_120_INDEX_32 = 32;
    public static final int ATTRS_23_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_36 = 36;
    public static final int ATTRS_45_INDEX_16 = 16;
    /**
     * ATTRS_68 constants run from 0 through 16 and resume at 19, which reads 2130903895. Slots 17
     * and 18 hold the same 2130903838 and 2130903841 pair that goes unnamed in ATTRS_45.
     */
    public static final int ATTRS_68_INDEX_19 = 19;
    public static final int ATTRS_104_INDEX_6 = 6;
    public static final int ATTRS_117_INDEX_24 = 24;
    public static final int ATTRS_120_INDEX_33 = 33;
    public static final int ATTRS_23_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_37 = 37;
    public static final int ATTRS_68_INDEX_20 = 20;
    public static final int ATTRS_104_INDEX_7 = 7;
    public static final int ATTRS_117_INDEX_25 = 25;
    public static final int ATTRS_120_INDEX_34 = 34;
    public static final int ATTRS_23_INDEX_5 = 5;
    /**
     * ATTRS_26 slot 38 (2130903841) has no constant, so the naming skips from 37 to this one. Slot
     * 39 reads 2130903850, the same value that ATTRS_45_INDEX_15 picks out of ATTRS_45.
     */
    public static final int ATTRS_26_INDEX_39 = 39;
    public static final int ATTRS_46_INDEX_0 = 0;
    public static final int ATTRS_104_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_35 = 35;
    public static final int ATTRS_23_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_40 = 40;
    public static final int ATTRS_69_INDEX_0 = 0;
    public static final int ATTRS_104_INDEX_9 = 9;
    public static final int ATTRS_118_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_36 = 36;
    public static final int ATTRS_23_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_41 = 41;
    public static final int ATTRS_47_INDEX_0 = 0;
    public static final int ATTRS_69_INDEX_1 = 1;
    public static final int ATTRS_118_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_37 = 37;
    public static final int ATTRS_23_INDEX_8 = 8;
    public static final int ATTRS_47_INDEX_1 = 1;
    public static final int ATTRS_69_INDEX_2 = 2;
    public static final int ATTRS_118_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_38 = 38;
    public static final int ATTRS_23_INDEX_9 = 9;
    public static final int ATTRS_27_INDEX_0 = 0;
    public static final int ATTRS_118_INDEX_3 = 3;
    public static final int ATTRS_120_INDEX_39 = 39;
    public static final int ATTRS_23_INDEX_10 = 10;
    public static final int ATTRS_27_INDEX_1 = 1;
    /**
     * ATTRS_70 naming starts at slot 1, which reads 2130903318; slot 0, holding 16843277, has no
     * constant.
     */
    public static final int ATTRS_70_INDEX_1 = 1;
    public static final int ATTRS_118_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_40 = 40;
    public static final int ATTRS_23_INDEX_11 = 11;
    public static final int ATTRS_27_INDEX_2 = 2;
    public static final int ATTRS_70_INDEX_2 = 2;
    public static final int ATTRS_108_INDEX_0 = 0;
    public static final int ATTRS_118_INDEX_5 = 5;
    public static final int ATTRS_120_INDEX_41 = 41;
    public static final int ATTRS_23_INDEX_12 = 12;
    public static final int ATTRS_27_INDEX_3 = 3;
    public static final int ATTRS_50_INDEX_0 = 0;
    public static final int ATTRS_70_INDEX_3 = 3;
    public static final int ATTRS_91_INDEX_0 = 0;
    public static final int ATTRS_108_INDEX_1 = 1;
    public static final int ATTRS_118_INDEX_6 = 6;
    public static final int ATTRS_120_INDEX_42 = 42;
    public static final int ATTRS_23_INDEX_13 = 13;
    public static final int ATTRS_27_INDEX_4 = 4;
    public static final int ATTRS_50_INDEX_1 = 1;
    public static final int ATTRS_70_INDEX_4 = 4;
    public static final int ATTRS_91_INDEX_1 = 1;
    public static final int ATTRS_108_INDEX_2 = 2;
    public static final int ATTRS_118_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_43 = 43;
    public static final int ATTRS_23_INDEX_14 = 14;
    public static final int ATTRS_27_INDEX_5 = 5;
    public static final int ATTRS_50_INDEX_2 = 2;
    /**
     * Named ATTRS_70 slots skip slot 5 (2130903723), so this constant follows INDEX_4 and reads
     * 2130903804.
     */
    public static final int ATTRS_70_INDEX_6 = 6;
    public static final int ATTRS_91_INDEX_2 = 2;
    public static final int ATTRS_108_INDEX_3 = 3;
    public static final int ATTRS_118_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_44 = 44;
    public static final int ATTRS_23_INDEX_15 = 15;
    public static final int ATTRS_27_INDEX_6 = 6;
    public static final int ATTRS_70_INDEX_7 = 7;
    public static final int ATTRS_91_INDEX_3 = 3;
    public static final int ATTRS_108_INDEX_4 = 4;
    public static final int ATTRS_118_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_45 = 45;
    public static final int ATTRS_23_INDEX_16 = 16;
    public static final int ATTRS_70_INDEX_8 = 8;
    public static final int ATTRS_91_INDEX_4 = 4;
    public static final int ATTRS_108_INDEX_5 = 5;
    public static final int ATTRS_118_INDEX_10 = 10;
    public static final int ATTRS_120_INDEX_46 = 46;
    public static final int ATTRS_70_INDEX_9 = 9;
    public static final int ATTRS_91_INDEX_5 = 5;
    public static final int ATTRS_108_INDEX_6 = 6;
    /**
     * ATTRS_118 slot 11 (16844165) has no constant; slot 12, named here, reads 2130903447.
     */
    public static final int ATTRS_118_INDEX_12 = 12;
    public static final int ATTRS_120_INDEX_47 = 47;
    public static final int ATTRS_29_INDEX_0 = 0;
    public static final int ATTRS_91_INDEX_6 = 6;
    public static final int ATTRS_108_INDEX_7 = 7;
    /**
     * Slot 14 of ATTRS_118 reads 2130903952. Its neighbours, slot 13 (2130903456) and slot 15
     * (2130903981), have no name in this class.
     */
    public static final int ATTRS_118_INDEX_14 = 14;
    public static final int ATTRS_120_INDEX_48 = 48;
    public static final int ATTRS_29_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_0 = 0;
    public static final int ATTRS_91_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_49 = 49;
    /**
     * ATTRS_26_INDEX_0 reads 16842804, which is also slot 0 of ATTRS_16, ATTRS_17, ATTRS_77,
     * ATTRS_121 and ATTRS_123. A constant still belongs to one array: ATTRS_121_INDEX_0 and this
     * constant agree only because both happen to be 0.
     */
    public static final int ATTRS_26_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_1 = 1;
    public static final int ATTRS_91_INDEX_8 = 8;
    public static final int ATTRS_119_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_50 = 50;
    public static final int ATTRS_26_INDEX_1 = 1;
    public static final int ATTRS_30_INDEX_0 = 0;
    public static final int ATTRS_71_INDEX_2 = 2;
    public static final int ATTRS_91_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_51 = 51;
    public static final int ATTRS_26_INDEX_3 = 3;
    public static final int ATTRS_30_INDEX_1 = 1;
    public static final int ATTRS_71_INDEX_3 = 3;
    public static final int ATTRS_91_INDEX_10 = 10;
    /**
     * ATTRS_120 has 65 slots, and constants name every slot except 55 and 56. Slot 0 reads
     * 16842766, the same value that opens ATTRS_45, ATTRS_80 and ATTRS_106.
     */
    public static final int ATTRS_120_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_52 = 52;
    public static final int ATTRS_11_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_4 = 4;
    public static final int ATTRS_30_INDEX_2 = 2;
    public static final int ATTRS_71_INDEX_4 = 4;
    public static final int ATTRS_91_INDEX_11 = 11;
    public static final int ATTRS_120_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_53 = 53;
    public static final int ATTRS_11_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_5 = 5;
    public static final int ATTRS_71_INDEX_5 = 5;
    public static final int ATTRS_91_INDEX_12 = 12;
    public static final int ATTRS_120_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_54 = 54;
    public static final int ATTRS_11_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_6 = 6;
    public static final int ATTRS_71_INDEX_6 = 6;
    public static final int ATTRS_91_INDEX_13 = 13;
    public static final int ATTRS_120_INDEX_3 = 3;
    /**
     * The ATTRS_120 constants jump from 54 to 57, around the unnamed 2130903838 and 2130903841 at
     * slots 55 and 56; slot 57 reads 2130903880.
     */
    public static final int ATTRS_120_INDEX_57 = 57;
    public static final int ATTRS_11_INDEX_3 = 3;
    public static final int ATTRS_26_INDEX_7 = 7;
    public static final int ATTRS_71_INDEX_7 = 7;
    public static final int ATTRS_91_INDEX_14 = 14;
    public static final int ATTRS_120_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_58 = 58;
    public static final int ATTRS_11_INDEX_4 = 4;
    public static final int ATTRS_26_INDEX_8 = 8;
    public static final int ATTRS_71_INDEX_8 = 8;
    public static final int ATTRS_91_INDEX_15 = 15;
    public static final int ATTRS_116_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_5 = 5;
    public static final int ATTRS_120_INDEX_59 = 59;
    public static final int ATTRS_11_INDEX_5 = 5;
    public static final int ATTRS_26_INDEX_9 = 9;
    public static final int ATTRS_71_INDEX_9 = 9;
    public static final int ATTRS_91_INDEX_16 = 16;
    public static final int ATTRS_116_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_6 = 6;
    public static final int ATTRS_120_INDEX_60 = 60;
    public static final int ATTRS_11_INDEX_6 = 6;
    public static final int ATTRS_26_INDEX_10 = 10;
    public static final int ATTRS_91_INDEX_17 = 17;
    public static final int ATTRS_116_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_7 = 7;
    public static final int ATTRS_120_INDEX_61 = 61;
    public static final int ATTRS_11_INDEX_7 = 7;
    public static final int ATTRS_26_INDEX_11 = 11;
    public static final int ATTRS_65_INDEX_0 = 0;
    public static final int ATTRS_91_INDEX_18 = 18;
    public static final int ATTRS_120_INDEX_8 = 8;
    public static final int ATTRS_120_INDEX_62 = 62;
    public static final int ATTRS_26_INDEX_12 = 12;
    public static final int ATTRS_65_INDEX_1 = 1;
    public static final int ATTRS_73_INDEX_0 = 0;
    public static final int ATTRS_91_INDEX_19 = 19;
    /**
     * ATTRS_117 is named at every slot from 0 to 25, and slot 0 reads 2130903920.
     */
    public static final int ATTRS_117_INDEX_0 = 0;
    public static final int ATTRS_120_INDEX_9 = 9;
    public static final int ATTRS_120_INDEX_63 = 63;
    public static final int ATTRS_26_INDEX_13 = 13;
    public static final int ATTRS_65_INDEX_2 = 2;
    public static final int ATTRS_73_INDEX_1 = 1;
    public static final int ATTRS_91_INDEX_20 = 20;
    public static final int ATTRS_117_INDEX_1 = 1;
    public static final int ATTRS_120_INDEX_10 = 10;
    public static final int ATTRS_120_INDEX_64 = 64;
    /**
     * Both ATTRS_13 slots are named: slot 0 reads 2130903611 and slot 1 reads 2130903612.
     */
    public static final int ATTRS_13_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_14 = 14;
    public static final int ATTRS_65_INDEX_3 = 3;
    public static final int ATTRS_117_INDEX_2 = 2;
    public static final int ATTRS_120_INDEX_11 = 11;
    public static final int ATTRS_13_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_15 = 15;
    public static final int ATTRS_74_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_3 = 3;
    public static final int ATTRS_120_INDEX_12 = 12;
    /**
     * Three constants fully name ATTRS_121: slot 0 reads 16842804, and slots 1 and 2 read
     * 2130903384 and 2130903385.
     */
    public static final int ATTRS_121_INDEX_0 = 0;
    public static final int ATTRS_26_INDEX_16 = 16;
    public static final int ATTRS_74_INDEX_1 = 1;
    public static final int ATTRS_117_INDEX_4 = 4;
    public static final int ATTRS_120_INDEX_13 = 13;
    public static final int ATTRS_121_INDEX_1 = 1;
    public static final int ATTRS_26_INDEX_17 = 17;
    public static final int ATTRS_67_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_5 = 5;
    public static final int ATTRS_120_INDEX_14 = 14;
    public static final int ATTRS_121_INDEX_2 = 2;
    public static final int ATTRS_26_INDEX_18 = 18;
    /**
     * ATTRS_75 holds exactly the 2130903838 and 2130903841 pair. Unlike in ATTRS_45, ATTRS_68 or
     * ATTRS_120, both of its slots carry a name here; slot 0 is 2130903838.
     */
    public static final int ATTRS_75_INDEX_0 = 0;
    public static final int ATTRS_117_INDEX_6 = 6;
    /**
     * This last constant maps ATTRS_120 slot 15 to 2130903158. Inserting or removing an element in
     * any array shifts every later slot, so each constant for those slots must move by the same
     * amount, or it reads a neighbouring value.
     */
    public static final int ATTRS_120_INDEX_15 = 15;

    // Resource id arrays
    public static final int[] ATTRS_1 = {2130903109, 2130903116, 2130903117, 2130903269, 2130903270, 2130903271,
            2130903272, 2130903273, 2130903274, 2130903312, 2130903341, 2130903342, 2130903371, 2130903468,
            2130903475, 2130903481, 2130903482, 2130903485, 2130903497, 2130903518, 2130903634, 2130903717,
            2130903780, 2130903798, 2130903799, 2130903900, 2130903904, 2130904004, 2130904016};

    /**
     * This one-element array holds 16842931, which also opens ATTRS_40 and ATTRS_62. Those are
     * separate array objects, so a write to one never shows in the others.
     */
    public static final int[] ATTRS_2 = {16842931};

    /**
     * The single value 16843071 is also slot 3 of ATTRS_120, reached by ATTRS_120_INDEX_3, and
     * slot 0 of ATTRS_25.
     */
    public static final int[] ATTRS_3 = {16843071};

    /**
     * This array has length 0. A loop over it runs no times, and reading any index, even 0, throws
     * ArrayIndexOutOfBoundsException. No constant names a slot in it.
     */
    public static final int[] ATTRS_4 = {};

    /**
     * Five of these six values also appear in ATTRS_1, but at other positions: 2130903468 is slot
     * 3 here and slot 13 in ATTRS_1. A position taken from one array says nothing about another.
     */
    public static final int[] ATTRS_5 = {2130903109, 2130903116, 2130903232, 2130903468, 2130903904, 2130904016};

    public static final int[] ATTRS_6 = {2130903398, 2130903503};

    /**
     * ATTRS_7 has eight slots and no constants. Its first value, 16842994, sits at slot 1 in both
     * ATTRS_116 and ATTRS_130.
     */
    public static final int[] ATTRS_7 = {16842994, 2130903167, 2130903168, 2130903623, 2130903624, 2130903712,
            2130903855, 2130903858};

    /**
     * ATTRS_111 holds the same six values in the same order, yet the two are distinct objects. An
     * == test between them is false while Arrays.equals is true, and changing an element of one
     * leaves the other as it was.
     */
    public static final int[] ATTRS_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * The value 16843161 is slot 1 here, slot 0 of ATTRS_10 and the only entry of ATTRS_112.
     */
    public static final int[] ATTRS_9 = {16842960, 16843161};

    public static final int[] ATTRS_10 = {16843161, 16843849, 16843850, 16843851};

    /**
     * Constants ATTRS_11_INDEX_0 to ATTRS_11_INDEX_7 name all eight slots. For example,
     * ATTRS_11_INDEX_3 reads 2130903371, a value that also occurs in ATTRS_1, ATTRS_21, ATTRS_45
     * and ATTRS_68.
     */
    public static final int[] ATTRS_11 = {16842964, 16843919, 16844096, 2130903371, 2130903399, 2130903613,
            2130903614, 2130903892};

    public static final int[] ATTRS_12 = {2130903886, 2130903887, 2130903889, 2130903890};

    public static final int[] ATTRS_13 = {2130903611, 2130903612};

    public static final int[] ATTRS_14 = {16843033, 2130903876, 2130904002, 2130904003};

    public static final int[] ATTRS_15 = {16843074, 2130903998, 2130903999, 2130904000};

    /**
     * ATTRS_16 and ATTRS_17 both start with 16842804 and then diverge. ATTRS_16 has seven slots
     * and no constants.
     */
    public static final int[] ATTRS_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    /**
     * ATTRS_17 contains 2130903447, 2130903456, 2130903952 and 2130903981, which are also slots 12
     * to 15 of ATTRS_118. In ATTRS_17 two other values sit between them, so the two arrays place
     * them at different positions.
     */
    public static final int[] ATTRS_17 = {16842804, 2130903103, 2130903104, 2130903105, 2130903106, 2130903107,
            2130903352, 2130903353, 2130903354, 2130903355, 2130903357, 2130903358, 2130903359, 2130903360,
            2130903374, 2130903424, 2130903447, 2130903456, 2130903546, 2130903616, 2130903952, 2130903981};

    /**
     * No constant in this class names a slot of ATTRS_18; its first two values are 16842839 and
     * 16842926.
     */
    public static final int[] ATTRS_18 = {16842839, 16842926, 2130903041, 2130903042, 2130903043, 2130903044,
            2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052,
            2130903053, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061,
            2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069,
            2130903070, 2130903071, 2130903072, 2130903073, 2130903078, 2130903081, 2130903082, 2130903083,
            2130903084, 2130903102, 2130903143, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164,
            2130903169, 2130903170, 2130903186, 2130903195, 2130903240, 2130903241, 2130903242, 2130903243,
            2130903244, 2130903245, 2130903246, 2130903253, 2130903254, 2130903260, 2130903284, 2130903332,
            2130903337, 2130903338, 2130903344, 2130903346, 2130903363, 2130903364, 2130903367, 2130903368,
            2130903370, 2130903481, 2130903495, 2130903619, 2130903620, 2130903621, 2130903622, 2130903625,
            2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633,
            2130903746, 2130903747, 2130903748, 2130903779, 2130903781, 2130903803, 2130903805, 2130903806,
            2130903807, 2130903827, 2130903832, 2130903834, 2130903835, 2130903869, 2130903870, 2130903916,
            2130903963, 2130903965, 2130903966, 2130903967, 2130903969, 2130903970, 2130903971, 2130903972,
            2130903976, 2130903977, 2130904018, 2130904019, 2130904020, 2130904021, 2130904054, 2130904069,
            2130904070, 2130904071, 2130904072, 2130904073, 2130904074, 2130904075, 2130904076, 2130904077,
            2130904078};

    /**
     * ATTRS_19_INDEX_0 through ATTRS_19_INDEX_6 name every slot, so the array's length is 7 and
     * slot 6 reads its last value, 2130904053.
     */
    public static final int[] ATTRS_19 = {2130903110, 2130903120, 2130903122, 2130903483, 2130903667, 2130903726,
            2130904053};

    public static final int[] ATTRS_20 = {16843065, 2130903473, 2130903498, 2130903680, 2130903845, 2130903847,
            2130904028, 2130904031, 2130904033};

    /**
     * Slots 8 to 10 of ATTRS_21 hold 2130903739, 2130903741 and 2130903742. These are also slots
     * 12 to 14 of ATTRS_23 and slots 0 to 2 of ATTRS_54.
     */
    public static final int[] ATTRS_21 = {2130903118, 2130903371, 2130903410, 2130903411, 2130903412, 2130903413,
            2130903414, 2130903476, 2130903739, 2130903741, 2130903742};

    public static final int[] ATTRS_22 = {2130903513};

    /**
     * ATTRS_23 holds 18 values. Constants reach slot 16 (2130903838) but not slot 17 (2130903841),
     * and slots 12 to 15 repeat all four values of ATTRS_54 in order.
     */
    public static final int[] ATTRS_23 = {16843039, 16843840, 2130903118, 2130903133, 2130903134, 2130903135,
            2130903136, 2130903137, 2130903139, 2130903140, 2130903141, 2130903462, 2130903739, 2130903741,
            2130903742, 2130903745, 2130903838, 2130903841};

    public static final int[] ATTRS_24 = {2130903088};

    /**
     * Slots 8 to 12 hold 2130903275, 2130903276, 2130903278, 2130903279 and 2130903281. ATTRS_105
     * also holds these, with 2130903277 and 2130903280 between them, so 2130903278 is slot 10 here
     * but slot 3 there.
     */
    public static final int[] ATTRS_25 = {16843071, 16843072, 2130903173, 2130903174, 2130903175, 2130903177,
            2130903178, 2130903179, 2130903275, 2130903276, 2130903278, 2130903279, 2130903281};

    /**
     * ATTRS_26 holds 42 values. Constants cover slots 0 to 41 except slot 2 (16842904) and slot 38
     * (2130903841), so ATTRS_26_INDEX_41 reads the last value, 2130903983.
     */
    public static final int[] ATTRS_26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
            2130903189, 2130903190, 2130903193, 2130903194, 2130903196, 2130903197, 2130903198, 2130903200,
            2130903201, 2130903202, 2130903203, 2130903204, 2130903205, 2130903206, 2130903211, 2130903212,
            2130903213, 2130903215, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230,
            2130903231, 2130903386, 2130903474, 2130903486, 2130903491, 2130903816, 2130903838, 2130903841,
            2130903850, 2130903978, 2130903983};

    /**
     * All seven ATTRS_27 slots are named. The value 2130903836 is slot 4 here (ATTRS_27_INDEX_4)
     * but slot 1 of ATTRS_69 (ATTRS_69_INDEX_1), so the same id is reached through different
     * constants.
     */
    public static final int[] ATTRS_27 = {2130903188, 2130903207, 2130903208, 2130903209, 2130903836, 2130903859,
            2130903861};

    public static final int[] ATTRS_28 = {2130903499, 2130903501, 2130903502};

    public static final int[] ATTRS_29 = {2130903221, 2130903224};

    /**
     * Slot 1 of ATTRS_30, 2130903659, is also the only value of ATTRS_97, where ATTRS_97_INDEX_0
     * reaches it.
     */
    public static final int[] ATTRS_30 = {2130903222, 2130903659, 2130903837};

    /**
     * ATTRS_31 has 18 slots and no constants. Its value 2130904004 also appears in ATTRS_1 and
     * ATTRS_122.
     */
    public static final int[] ATTRS_31 = {2130903236, 2130903237, 2130903282, 2130903401, 2130903402, 2130903403,
            2130903404, 2130903405, 2130903406, 2130903407, 2130903670, 2130903822, 2130903824, 2130903893,
            2130904004, 2130904006, 2130904007, 2130904017};

    public static final int[] ATTRS_32 = {2130903555, 2130903556};

    public static final int[] ATTRS_33 = {16843173, 16843551, 16844359, 2130903089, 2130903538};

    public static final int[] ATTRS_34 = {16843015, 2130903165, 2130903171, 2130903172};

    /**
     * ATTRS_35 and ATTRS_38 share most of their values but not their positions. ATTRS_38 inserts
     * 16843189 and 16843190 after 16843072, so 2130903093 is slot 27 here and slot 29 there.
     */
    public static final int[] ATTRS_35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130903093, 2130903125, 2130903126, 2130903127, 2130903181, 2130903265, 2130903351, 2130903427,
            2130903428, 2130903429, 2130903430, 2130903431, 2130903432, 2130903433, 2130903434, 2130903435,
            2130903436, 2130903437, 2130903438, 2130903439, 2130903441, 2130903442, 2130903443, 2130903444,
            2130903445, 2130903557, 2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563,
            2130903564, 2130903565, 2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571,
            2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579,
            2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587,
            2130903588, 2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595,
            2130903596, 2130903597, 2130903598, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604,
            2130903605, 2130903606, 2130903607, 2130903706, 2130903707, 2130903754, 2130903762, 2130904037,
            2130904039, 2130904055};

    /**
     * Like ATTRS_35 and ATTRS_38, this array holds every id from 2130903557 to 2130903607 except
     * 2130903599. No index constant names any of its slots.
     */
    public static final int[] ATTRS_36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972,
            16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903125, 2130903126,
            2130903127, 2130903181, 2130903262, 2130903265, 2130903427, 2130903428, 2130903429, 2130903430,
            2130903431, 2130903432, 2130903433, 2130903434, 2130903435, 2130903436, 2130903437, 2130903438,
            2130903439, 2130903441, 2130903442, 2130903443, 2130903444, 2130903445, 2130903549, 2130903557,
            2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565,
            2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573,
            2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581,
            2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589,
            2130903590, 2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597,
            2130903598, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606,
            2130903607, 2130903610};

    public static final int[] ATTRS_37 = {2130903267, 2130903767};

    /**
     * ATTRS_38 ends at 2130904039, without ATTRS_35's final 2130904055. It also holds 2130903330,
     * which ATTRS_35 does not.
     */
    public static final int[] ATTRS_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000,
            16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
            16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702,
            16843770, 16843840, 2130903093, 2130903125, 2130903126, 2130903127, 2130903181, 2130903265,
            2130903330, 2130903351, 2130903427, 2130903428, 2130903429, 2130903430, 2130903431, 2130903432,
            2130903433, 2130903434, 2130903435, 2130903436, 2130903437, 2130903438, 2130903439, 2130903441,
            2130903442, 2130903443, 2130903444, 2130903445, 2130903557, 2130903558, 2130903559, 2130903560,
            2130903561, 2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567, 2130903568,
            2130903569, 2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576,
            2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584,
            2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903591, 2130903592,
            2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903600, 2130903601,
            2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903706, 2130903707,
            2130903754, 2130903762, 2130904037, 2130904039};

    public static final int[] ATTRS_39 = {2130903537, 2130903891};

    /**
     * ATTRS_40 opens with the single value of ATTRS_2. It then holds 2130903599, the id left out
     * of the long runs in ATTRS_35, ATTRS_36 and ATTRS_38.
     */
    public static final int[] ATTRS_40 = {16842931, 2130903552, 2130903553, 2130903554, 2130903599, 2130903608,
            2130903609};

    public static final int[] ATTRS_41 = {2130903101, 2130903306, 2130903307, 2130903308, 2130903309, 2130903310,
            2130903311, 2130903313, 2130903314};

    public static final int[] ATTRS_42 = {2130903099, 2130903100, 2130903124, 2130903239, 2130903356, 2130903461,
            2130903868, 2130903986};

    public static final int[] ATTRS_43 = {2130903235, 2130903371, 2130903408, 2130903474, 2130903850, 2130903857};

    /**
     * Both ATTRS_44 slots are named. Slot 0 holds 2130903131, which is also the only value of
     * ATTRS_46, so ATTRS_44_INDEX_0 and ATTRS_46_INDEX_0, both 0, read the same number from
     * different arrays.
     */
    public static final int[] ATTRS_44 = {2130903131, 2130903132};

    /**
     * ATTRS_45 holds 17 values. The 2130903838 and 2130903841 at slots 13 and 14 are its only
     * unnamed positions.
     */
    public static final int[] ATTRS_45 = {16842766, 2130903118, 2130903119, 2130903142, 2130903371, 2130903386,
            2130903415, 2130903416, 2130903474, 2130903484, 2130903669, 2130903796, 2130903816, 2130903838,
            2130903841, 2130903850, 2130904047};

    public static final int[] ATTRS_46 = {2130903131};

    public static final int[] ATTRS_47 = {2130903527, 2130903617};

    /**
     * ATTRS_48 is the seven consecutive ids 2130903448 through 2130903454, with no index
     * constants.
     */
    public static final int[] ATTRS_48 = {2130903448, 2130903449, 2130903450, 2130903451, 2130903452, 2130903453,
            2130903454};

    public static final int[] ATTRS_49 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903446, 2130903455,
            2130903456, 2130903457, 2130904044};

    /**
     * All three ATTRS_50 slots are named, and slot 2 reads 2130903458.
     */
    public static final int[] ATTRS_50 = {16843017, 16843264, 2130903458};

    public static final int[] ATTRS_51 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * The value 16843173 opens both this array and ATTRS_33.
     */
    public static final int[] ATTRS_52 = {16843173, 16844052};

    public static final int[] ATTRS_53 = {2130903091, 2130903159, 2130903283, 2130903303, 2130903737, 2130903817,
            2130903818, 2130903820, 2130904057};

    public static final int[] ATTRS_54 = {2130903739, 2130903741, 2130903742, 2130903745};

    /**
     * Slots 1 to 11 of ATTRS_55 are exactly the eleven values of ATTRS_124, so ATTRS_124 slot i
     * matches ATTRS_55 slot i plus one. For example, 16843840 is slot 11 here and slot 10 there.
     */
    public static final int[] ATTRS_55 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840, 2130903305, 2130903460, 2130903706, 2130903708,
            2130904037, 2130904039};

    /**
     * ATTRS_56 and ATTRS_58 agree in slots 0 to 15 and differ only in their last four. Here those
     * are 2130904059 to 2130904062, and there 2130904058 to 2130904061, so 2130904059 is slot 16
     * here but slot 17 in ATTRS_58.
     */
    public static final int[] ATTRS_56 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903305, 2130903460, 2130903706, 2130903708, 2130904037, 2130904039,
            2130904059, 2130904060, 2130904061, 2130904062};

    public static final int[] ATTRS_57 = {2130903305, 2130903351, 2130903460, 2130903535, 2130903708, 2130903754,
            2130903756, 2130903757, 2130903758, 2130903759, 2130903862, 2130904037};

    /**
     * No constant in this class names a slot of ATTRS_58 or ATTRS_56, so only the bare numbers
     * reach their differing tails.
     */
    public static final int[] ATTRS_58 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903305, 2130903460, 2130903706, 2130903708, 2130904037, 2130904039,
            2130904058, 2130904059, 2130904060, 2130904061};

    public static final int[] ATTRS_59 = {2130903460, 2130903708, 2130903709, 2130903710, 2130903728, 2130903730,
            2130903731, 2130904041, 2130904042, 2130904043};

    /**
     * The run from 2130903557 to 2130903607 in ATTRS_60 leaves out 2130903588 as well as
     * 2130903599. That makes it one value shorter than the matching run in ATTRS_35.
     */
    public static final int[] ATTRS_60 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843701, 16843702, 2130903125, 2130903126, 2130903127, 2130903181, 2130903265, 2130903557,
            2130903558, 2130903559, 2130903560, 2130903561, 2130903562, 2130903563, 2130903564, 2130903565,
            2130903566, 2130903567, 2130903568, 2130903569, 2130903570, 2130903571, 2130903572, 2130903573,
            2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581,
            2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903589, 2130903590,
            2130903591, 2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598,
            2130903600, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607,
            2130903668, 2130903673, 2130903679, 2130903684};

    public static final int[] ATTRS_61 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903342, 2130903345,
            2130903674, 2130903849};

    public static final int[] ATTRS_62 = {16842931, 16842996, 16842997, 16843137};

    public static final int[] ATTRS_63 = {2130903496, 2130903500};

    public static final int[] ATTRS_64 = {16843436, 16843437};

    /**
     * All four ATTRS_65 slots are named, and they hold the consecutive ids 2130903111 to
     * 2130903114.
     */
    public static final int[] ATTRS_65 = {2130903111, 2130903112, 2130903113, 2130903114};

    public static final int[] ATTRS_66 = {2130903636, 2130903637, 2130903638, 2130903639, 2130903640};

    /**
     * The single value 16843296, named by ATTRS_67_INDEX_0, is also slot 2 of ATTRS_103.
     */
    public static final int[] ATTRS_67 = {16843296};

    /**
     * ATTRS_68 has 21 slots, and constants name slots 0 through 16, 19 and 20. Slot 8 holds
     * 2130903291, the one id left out of the otherwise consecutive range in ATTRS_104.
     */
    public static final int[] ATTRS_68 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903118,
            2130903119, 2130903291, 2130903371, 2130903485, 2130903487, 2130903488, 2130903489, 2130903492,
            2130903493, 2130903816, 2130903838, 2130903841, 2130903895, 2130903896};

    public static final int[] ATTRS_69 = {2130903187, 2130903836, 2130903861};

    /**
     * ATTRS_70 has ten slots; constants exist for slots 1 to 4 and 6 to 9.
     */
    public static final int[] ATTRS_70 = {16843277, 2130903318, 2130903319, 2130903320, 2130903321, 2130903723,
            2130903804, 2130904079, 2130904080, 2130904081};

    /**
     * All ten ATTRS_71 slots are named. Its first four values, 16843191 to 16843194, are also
     * slots 1 to 4 of ATTRS_68.
     */
    public static final int[] ATTRS_71 = {16843191, 16843192, 16843193, 16843194, 2130903511, 2130903520,
            2130903521, 2130903528, 2130903529, 2130903533};

    public static final int[] ATTRS_72 = {16843237, 2130903176, 2130903189, 2130903191, 2130903192, 2130903193,
            2130903816, 2130903838, 2130903841, 2130903888, 2130903895, 2130903896};

    /**
     * ATTRS_73 and ATTRS_74 contain the same two values, and each has its own INDEX_0 and INDEX_1
     * constants. They are separate objects, so a write into one does not appear in the other. The
     * value 2130904048 is also the only entry of ATTRS_115.
     */
    public static final int[] ATTRS_73 = {2130903171, 2130904048};

    public static final int[] ATTRS_74 = {2130903171, 2130904048};

    /**
     * This pair, 2130903838 then 2130903841, also sits adjacent and in this order in ATTRS_23,
     * ATTRS_26, ATTRS_45, ATTRS_68, ATTRS_72, ATTRS_91, ATTRS_105 and ATTRS_120.
     */
    public static final int[] ATTRS_75 = {2130903838, 2130903841};

    /**
     * ATTRS_76 and ATTRS_77 differ only in slot 0 (16843958 versus 16842804). Both are fully
     * named, and slot 2 reads 2130903616 in each.
     */
    public static final int[] ATTRS_76 = {16843958, 16844159, 2130903616};

    public static final int[] ATTRS_77 = {16842804, 16844159, 2130903616};

    public static final int[] ATTRS_78 = {2130903223, 2130903536};

    /**
     * Three constants name every slot of ATTRS_79, from 2130903716 at slot 0 to 2130904005 at slot
     * 2.
     */
    public static final int[] ATTRS_79 = {2130903716, 2130903901, 2130904005};

    public static final int[] ATTRS_80 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    /**
     * ATTRS_81 contains the first five values of ATTRS_80, at its slots 1, 2, 4, 5 and 6. It does
     * not contain ATTRS_80's last value, 16843232.
     */
    public static final int[] ATTRS_81 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
            16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903054, 2130903074, 2130903076,
            2130903090, 2130903268, 2130903492, 2130903493, 2130903727, 2130903846, 2130904023};

    public static final int[] ATTRS_82 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
            2130903795, 2130903898};

    public static final int[] ATTRS_83 = {2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690};

    public static final int[] ATTRS_84 = {2130903093, 2130903351, 2130903705, 2130903707, 2130903754, 2130904037};

    public static final int[] ATTRS_85 = {2130903729, 2130903732};

    public static final int[] ATTRS_86 = {2130903096, 2130903304, 2130903549, 2130903691, 2130903706, 2130903851};

    public static final int[] ATTRS_87 = {2130903322, 2130903550};

    public static final int[] ATTRS_88 = {2130903949, 2130903950, 2130903951};

    public static final int[] ATTRS_89 = {2130903118, 2130903371, 2130903510, 2130903515, 2130903516, 2130903519,
            2130903531, 2130903532, 2130903533, 2130903545, 2130903675};

    public static final int[] ATTRS_90 = {2130903467, 2130903676};

    /**
     * ATTRS_91 holds 23 values. Constants cover slots 0 to 20, leaving the trailing 2130903838 and
     * 2130903841 at slots 21 and 22 unnamed.
     */
    public static final int[] ATTRS_91 = {16842964, 16842973, 16843039, 2130903371, 2130903467, 2130903510,
            2130903512, 2130903514, 2130903515, 2130903516, 2130903517, 2130903520, 2130903521, 2130903522,
            2130903523, 2130903524, 2130903525, 2130903526, 2130903530, 2130903533, 2130903675, 2130903838,
            2130903841};

    public static final int[] ATTRS_92 = {2130903219, 2130903947};

    public static final int[] ATTRS_93 = {2130903348, 2130903349, 2130903350, 2130903615, 2130903664, 2130903672,
            2130903711, 2130903721, 2130903733, 2130904024, 2130904025, 2130904026};

    public static final int[] ATTRS_94 = {16843126, 16843465, 2130903736};

    public static final int[] ATTRS_95 = {2130903885};

    public static final int[] ATTRS_96 = {16842972, 16843551, 2130903588, 2130903706, 2130904055};

    public static final int[] ATTRS_97 = {2130903659};

    public static final int[] ATTRS_98 = {2130903681, 2130904051};

    public static final int[] ATTRS_99 = {2130903738, 2130903744};

    public static final int[] ATTRS_100 = {16842948, 16842987, 16842993, 2130903417, 2130903418, 2130903419,
            2130903420, 2130903421, 2130903551, 2130903814, 2130903867, 2130903877};

    /**
     * ATTRS_101, and ATTRS_102 just below, each hold one named value at slot 0; reading index 1 of
     * either throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_101 = {2130903505};

    public static final int[] ATTRS_102 = {2130903138};

    public static final int[] ATTRS_103 = {16842970, 16843039, 16843296, 16843364, 2130903225, 2130903261,
            2130903324, 2130903463, 2130903494, 2130903548, 2130903800, 2130903801, 2130903825, 2130903826,
            2130903899, 2130903908, 2130904056};

    /**
     * All ten ATTRS_104 slots are named, holding 2130903286 to 2130903296 without 2130903291. So
     * ATTRS_104_INDEX_5 reads 2130903292, not 2130903291.
     */
    public static final int[] ATTRS_104 = {2130903286, 2130903287, 2130903288, 2130903289, 2130903290, 2130903292,
            2130903293, 2130903294, 2130903295, 2130903296};

    /**
     * ATTRS_105 has no constants. It holds 2130903275 to 2130903281 without a gap, then the
     * 2130903838 and 2130903841 pair, then 2130903895 and 2130903896, the same two values that
     * close ATTRS_68 and ATTRS_72.
     */
    public static final int[] ATTRS_105 = {2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903280,
            2130903281, 2130903838, 2130903841, 2130903895, 2130903896};

    public static final int[] ATTRS_106 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130903465, 2130903466,
            2130903540, 2130903544, 2130903987, 2130903988, 2130903989, 2130903990, 2130903991, 2130903995,
            2130903996, 2130903997, 2130904001, 2130904028, 2130904029, 2130904030, 2130904032};

    public static final int[] ATTRS_107 = {2130903864, 2130903865, 2130903866};

    /**
     * Constants name all eight slots of ATTRS_108; slot 0 reads 16843039 and slot 7 reads
     * 2130903665.
     */
    public static final int[] ATTRS_108 = {16843039, 2130903075, 2130903094, 2130903115, 2130903118, 2130903119,
            2130903371, 2130903665};

    public static final int[] ATTRS_109 = {16842930, 16843126, 16843131, 16843362, 2130903780};

    public static final int[] ATTRS_110 = {16842960, 2130903266};

    public static final int[] ATTRS_111 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    public static final int[] ATTRS_112 = {16843161};

    public static final int[] ATTRS_113 = {2130903325};

    public static final int[] ATTRS_114 = {16843044, 16843045, 16843074, 2130903854, 2130903875, 2130903912,
            2130903913, 2130903917, 2130903992, 2130903993, 2130903994, 2130904027, 2130904034, 2130904035};

    public static final int[] ATTRS_115 = {2130904048};

    /**
     * All three ATTRS_116 slots are named: slot 0 reads 16842754, slot 1 reads 16842994 and slot 2
     * reads 16843087.
     */
    public static final int[] ATTRS_116 = {16842754, 16842994, 16843087};

    /**
     * ATTRS_117 has 26 slots, all named, running from 2130903920 to 2130903946 but without
     * 2130903943. Slots 0 to 22 read 2130903920 plus the index, and from slot 23 on they read
     * 2130903921 plus the index, so ATTRS_117_INDEX_23 reads 2130903944.
     */
    public static final int[] ATTRS_117 = {2130903920, 2130903921, 2130903922, 2130903923, 2130903924, 2130903925,
            2130903926, 2130903927, 2130903928, 2130903929, 2130903930, 2130903931, 2130903932, 2130903933,
            2130903934, 2130903935, 2130903936, 2130903937, 2130903938, 2130903939, 2130903940, 2130903941,
            2130903942, 2130903944, 2130903945, 2130903946};

    /**
     * ATTRS_118 has 16 slots, and constants cover slots 0 to 10, 12 and 14.
     */
    public static final int[] ATTRS_118 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
            16843106, 16843107, 16843108, 16843692, 16844165, 2130903447, 2130903456, 2130903952, 2130903981};

    /**
     * The single value 2130903979 is reached through ATTRS_119_INDEX_0.
     */
    public static final int[] ATTRS_119 = {2130903979};

    /**
     * ATTRS_120 has 65 slots and 63 constants. All slots are named except 55 and 56.
     */
    public static final int[] ATTRS_120 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130903148, 2130903149,
            2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157,
            2130903158, 2130903297, 2130903298, 2130903299, 2130903300, 2130903301, 2130903302, 2130903378,
            2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130903390, 2130903391, 2130903392,
            2130903393, 2130903394, 2130903395, 2130903396, 2130903400, 2130903469, 2130903470, 2130903471,
            2130903472, 2130903477, 2130903478, 2130903479, 2130903480, 2130903749, 2130903750, 2130903751,
            2130903752, 2130903753, 2130903764, 2130903765, 2130903766, 2130903792, 2130903793, 2130903794,
            2130903838, 2130903841, 2130903880, 2130903881, 2130903882, 2130903883, 2130903884, 2130903905,
            2130903906, 2130903907};

    public static final int[] ATTRS_121 = {16842804, 2130903384, 2130903385};

    /**
     * Slots 5 to 10 of ATTRS_122 hold 2130903269 to 2130903274, the same ids that fill slots 3 to
     * 8 of ATTRS_1.
     */
    public static final int[] ATTRS_122 = {16842927, 16843072, 2130903166, 2130903233, 2130903234, 2130903269,
            2130903270, 2130903271, 2130903272, 2130903273, 2130903274, 2130903634, 2130903635, 2130903666,
            2130903675, 2130903714, 2130903715, 2130903780, 2130903900, 2130903902, 2130903903, 2130904004,
            2130904008, 2130904009, 2130904010, 2130904011, 2130904012, 2130904013, 2130904014, 2130904015};

    public static final int[] ATTRS_123 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903118};

    /**
     * These eleven values equal ATTRS_55 from slot 1 onward, shifted down by one position.
     */
    public static final int[] ATTRS_124 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840};

    public static final int[] ATTRS_125 = {16842960, 2130903108, 2130903263, 2130903264, 2130903366, 2130903550,
            2130903703, 2130903754, 2130903878, 2130904036, 2130904038};

    public static final int[] ATTRS_126 = {2130903266, 2130903809, 2130903810, 2130903811, 2130903812};

    public static final int[] ATTRS_127 = {16842752, 16842970, 2130903740, 2130903743, 2130903984};

    public static final int[] ATTRS_128 = {16842964, 2130903118, 2130903119};

    /**
     * The single value 16842948 also opens ATTRS_35, ATTRS_36, ATTRS_38, ATTRS_60 and ATTRS_100.
     */
    public static final int[] ATTRS_129 = {16842948};

    /**
     * ATTRS_130 has no index constants; its slot 1, 16842994, is the same value that opens
     * ATTRS_7.
     */
    public static final int[] ATTRS_130 = {16842960, 16842994, 16842995};
}
