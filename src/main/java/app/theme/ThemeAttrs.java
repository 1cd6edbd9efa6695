/*
 * Holds fixed integer id arrays and, for many of them, int constants that give positions within
 * that array: themeXIds_n equals n and marks an entry, so themeXIds[themeXIds_n] yields that
 * entry's id. All fields are public static final and nothing is computed, so the class only
 * carries data. Each array lists its ids in strictly ascending order, with the 168xxxxx values
 * ahead of the 2130903xxx ones. Inserting an id therefore moves every later entry, and each
 * constant after it must move too. Some arrays have no constants, and some constants skip
 * positions.
 */
package app.theme;

/**
 * Attribute id arrays, and for each array the indices of its entries
 * (named after the array and the position they stand for).
 */
public final class ThemeAttrs {

    /**
     * The constants of one array are spread through this block rather than grouped, so find them
     * by name. themeButtonIds has constants for positions 0, 2, 3, 4 and 5 but none for 1;
     * themeButtonIds[themeButtonIds_2] is 2130903128.
     */
    public static final int themeButtonIds_2 = 2;
    public static final int themeCompatIds_0 = 0;
    public static final int themeDialogIds_1 = 1;
    public static final int themeButtonIds_3 = 3;
    public static final int themeCompatIds_1 = 1;
    public static final int themeDialogIds_2 = 2;
    public static final int themeSheetIds_0 = 0;
    public static final int themeBorderIds_0 = 0;
    public static final int themeButtonIds_4 = 4;
    /**
     * themeCompatIds holds 127 ids, so valid indices run from 0 to 126;
     * themeCompatIds[themeCompatIds_86] is 2130903266.
     */
    public static final int themeCompatIds_86 = 86;
    public static final int themeDialogIds_3 = 3;
    public static final int themeSheetIds_1 = 1;
    public static final int themeBorderIds_4 = 4;
    public static final int themeButtonIds_5 = 5;
    /**
     * Positions 116 to 126 are the last eleven entries of themeCompatIds: themeCompatIds_116
     * selects 2130903426 and themeCompatIds_126 the final 2130903437. Inserting or removing any
     * earlier id shifts all eleven.
     */
    public static final int themeCompatIds_116 = 116;
    public static final int themeDialogIds_4 = 4;
    public static final int themeSheetIds_2 = 2;
    public static final int themeCompatIds_117 = 117;
    public static final int themeDialogIds_5 = 5;
    public static final int themeSheetIds_3 = 3;
    public static final int themePaddingIds_0 = 0;
    public static final int themeCompatIds_118 = 118;
    public static final int themeDialogIds_6 = 6;
    public static final int themeSheetIds_4 = 4;
    public static final int themePaddingIds_1 = 1;
    public static final int themeSwitchIds_0 = 0;
    public static final int themeCompatIds_119 = 119;
    public static final int themeDialogIds_7 = 7;
    public static final int themePaddingIds_2 = 2;
    public static final int themeSwitchIds_1 = 1;
    public static final int themeCompatIds_120 = 120;
    public static final int themeDialogIds_8 = 8;
    public static final int themeSwitchIds_2 = 2;
    public static final int themeCompatIds_121 = 121;
    public static final int themeDialogIds_9 = 9;
    public static final int themeOffsetIds_0 = 0;
    public static final int themeSwitchIds_3 = 3;
    public static final int themeCompatIds_122 = 122;
    public static final int themeDialogIds_10 = 10;
    public static final int themeOffsetIds_1 = 1;
    public static final int themeSwitchIds_4 = 4;
    public static final int themeCompatIds_123 = 123;
    public static final int themeDialogIds_11 = 11;
    /**
     * themeColorIds constants cover positions 0 to 5 and 10 to 15 of its 16 entries, and positions
     * 6 to 9 (ids 16843105 to 16843108) have none. themeColorIds[themeColorIds_0] is 16842901.
     */
    public static final int themeColorIds_0 = 0;
    public static final int themeOffsetIds_2 = 2;
    public static final int themeSwitchIds_5 = 5;
    public static final int themeCompatIds_124 = 124;
    public static final int themeDialogIds_12 = 12;
    public static final int themeColorIds_1 = 1;
    public static final int themeSwitchIds_6 = 6;
    public static final int themeCompatIds_125 = 125;
    public static final int themeDialogIds_13 = 13;
    public static final int themeColorIds_2 = 2;
    public static final int themeSwitchIds_7 = 7;
    public static final int themeCompatIds_126 = 126;
    public static final int themeDialogIds_14 = 14;
    public static final int themeColorIds_3 = 3;
    public static final int themeDialogIds_15 = 15;
    public static final int themeColorIds_4 = 4;
    public static final int themeLabelIds_0 = 0;
    public static final int themeDialogIds_16 = 16;
    public static final int themeColorIds_5 = 5;
    public static final int themeDialogIds_17 = 17;
    /**
     * The color constants jump from 5 to 10. themeColorIds_10 selects 16843692, and _12 to _15
     * select the four 2130903xxx ids at its end. Those same four ids sit at themeMenuIds positions
     * 15, 16, 19 and 20, so a color constant cannot index that array.
     */
    public static final int themeColorIds_10 = 10;
    public static final int themeDialogIds_18 = 18;
    public static final int themeColorIds_11 = 11;
    /**
     * themeTabIds has constants for positions 1 to 3 but none for 0, and themeTabIds_1 selects
     * 2130903362. themeTabIds2 is a separate four-entry array whose constants cover 0 to 3. The
     * two sets are not interchangeable even though both arrays have length 4.
     */
    public static final int themeTabIds_1 = 1;
    public static final int themeTabIds2_0 = 0;
    public static final int themeDialogIds_19 = 19;
    public static final int themeColorIds_12 = 12;
    public static final int themeTabIds_2 = 2;
    public static final int themeTabIds2_1 = 1;
    public static final int themeDialogIds_20 = 20;
    public static final int themeColorIds_13 = 13;
    public static final int themeTabIds_3 = 3;
    public static final int themeTabIds2_2 = 2;
    public static final int themeDialogIds_21 = 21;
    public static final int themeColorIds_14 = 14;
    public static final int themeTabIds2_3 = 3;
    public static final int themeDialogIds_22 = 22;
    public static final int themeColorIds_15 = 15;
    /**
     * themeDrawerIds_0 selects 16843074, which is also themeShadowIds[2].
     */
    public static final int themeDrawerIds_0 = 0;
    public static final int themeDrawerIds_1 = 1;
    /**
     * themeMarginIds has nine entries but constants only for positions 1, 5, 7 and 8.
     * themeMarginIds_7 selects 2130903275 and themeMarginIds_8 the last entry, 2130903366.
     */
    public static final int themeMarginIds_1 = 1;
    /**
     * themeFontIds has 30 entries and a constant for each position except 1, whose id is 16843072.
     */
    public static final int themeFontIds_0 = 0;
    public static final int themeDrawerIds_2 = 2;
    public static final int themeMarginIds_5 = 5;
    public static final int themeFontIds_2 = 2;
    public static final int themeDrawerIds_3 = 3;
    public static final int themeMarginIds_7 = 7;
    public static final int themeFontIds_3 = 3;
    public static final int themeMarginIds_8 = 8;
    public static final int themeFontIds_4 = 4;
    /**
     * themeAttrIds_3 selects 2130903147, which themeFontIds holds at position 5. The two arrays
     * share the run 2130903147 to 2130903152 at an offset of two, so themeAttrIds_3 read against
     * themeFontIds yields 2130903129 instead.
     */
    public static final int themeAttrIds_0 = 0;
    public static final int themeListIds_0 = 0;
    public static final int themeFontIds_5 = 5;
    public static final int themeAttrIds_1 = 1;
    public static final int themeListIds_1 = 1;
    /**
     * themeSearchIds has constants for 0 and 2 of its three entries; themeSearchIds_2 selects
     * 2130903260.
     */
    public static final int themeSearchIds_0 = 0;
    public static final int themeFontIds_6 = 6;
    public static final int themeAttrIds_2 = 2;
    public static final int themeListIds_2 = 2;
    public static final int themeSearchIds_2 = 2;
    public static final int themeFontIds_7 = 7;
    public static final int themeAttrIds_3 = 3;
    public static final int themeListIds_3 = 3;
    public static final int themeRatingIds_0 = 0;
    public static final int themeFontIds_8 = 8;
    public static final int themeAttrIds_7 = 7;
    public static final int themeListIds_4 = 4;
    public static final int themeRatingIds_1 = 1;
    public static final int themeFontIds_9 = 9;
    public static final int themeAttrIds_9 = 9;
    public static final int themeListIds_5 = 5;
    public static final int themeRatingIds_2 = 2;
    public static final int themeRadioIds_0 = 0;
    public static final int themeFontIds_10 = 10;
    public static final int themeAttrIds_10 = 10;
    public static final int themeListIds_6 = 6;
    public static final int themeRatingIds_3 = 3;
    public static final int themeRadioIds_1 = 1;
    public static final int themeFontIds_11 = 11;
    public static final int themeAttrIds_12 = 12;
    public static final int themeRatingIds_4 = 4;
    public static final int themeFontIds_12 = 12;
    public static final int themeAttrIds_13 = 13;
    /**
     * themeMenuIds has 21 entries, indices 0 to 20. Its constants cover 1 to 14 plus 17 and 18,
     * and themeMenuIds_14 selects 2130903192.
     */
    public static final int themeMenuIds_1 = 1;
    public static final int themeRatingIds_5 = 5;
    public static final int themeHintIds_0 = 0;
    public static final int themeFontIds_13 = 13;
    public static final int themeAttrIds_14 = 14;
    public static final int themeMenuIds_2 = 2;
    public static final int themeRatingIds_6 = 6;
    public static final int themeHintIds_1 = 1;
    public static final int themeFontIds_14 = 14;
    public static final int themeAttrIds_15 = 15;
    public static final int themeMenuIds_3 = 3;
    public static final int themeRatingIds_7 = 7;
    public static final int themeHintIds_2 = 2;
    public static final int themeFontIds_15 = 15;
    public static final int themeAttrIds_17 = 17;
    public static final int themeMenuIds_4 = 4;
    public static final int themeRatingIds_8 = 8;
    public static final int themeHintIds_3 = 3;
    public static final int themeFontIds_16 = 16;
    public static final int themeAttrIds_20 = 20;
    public static final int themeMenuIds_5 = 5;
    public static final int themeHintIds_4 = 4;
    public static final int themeFontIds_17 = 17;
    public static final int themeAttrIds_22 = 22;
    public static final int themeMenuIds_6 = 6;
    public static final int themeHintIds_5 = 5;
    public static final int themeFontIds_18 = 18;
    public static final int themeAttrIds_25 = 25;
    public static final int themeMenuIds_7 = 7;
    public static final int themeChipIds_0 = 0;
    public static final int themeHintIds_6 = 6;
    public static final int themeFontIds_19 = 19;
    public static final int themeAttrIds_26 = 26;
    public static final int themeMenuIds_8 = 8;
    public static final int themeChipIds_1 = 1;
    public static final int themeHintIds_7 = 7;
    public static final int themeFontIds_20 = 20;
    public static final int themeAttrIds_27 = 27;
    public static final int themeMenuIds_9 = 9;
    public static final int themeHintIds_8 = 8;
    public static final int themeFontIds_21 = 21;
    public static final int themeAttrIds_28 = 28;
    public static final int themeMenuIds_10 = 10;
    public static final int themeBannerIds_0 = 0;
    public static final int themeHintIds_9 = 9;
    public static final int themeFontIds_22 = 22;
    public static final int themeMenuIds_11 = 11;
    public static final int themeBannerIds_1 = 1;
    public static final int themeHintIds_10 = 10;
    public static final int themeFontIds_23 = 23;
    public static final int themeTransitionIds_0 = 0;
    public static final int themeMenuIds_12 = 12;
    public static final int themeBannerIds_2 = 2;
    public static final int themeHintIds_11 = 11;
    public static final int themeFontIds_24 = 24;
    public static final int themeMenuIds_13 = 13;
    public static final int themeBannerIds_3 = 3;
    public static final int themeHintIds_12 = 12;
    public static final int themeFontIds_25 = 25;
    public static final int themeResizeIds_0 = 0;
    public static final int themeMenuIds_14 = 14;
    public static final int themeBannerIds_4 = 4;
    public static final int themeHintIds_13 = 13;
    public static final int themeFontIds_26 = 26;
    /**
     * themeMenuIds_17 selects 2130903225 and themeMenuIds_18 selects 2130903232; positions 15, 16,
     * 19 and 20 have no constant.
     */
    public static final int themeMenuIds_17 = 17;
    public static final int themeBannerIds_5 = 5;
    public static final int themeHintIds_14 = 14;
    public static final int themeFontIds_27 = 27;
    public static final int themeMenuIds_18 = 18;
    public static final int themeHintIds_15 = 15;
    public static final int themeFontIds_28 = 28;
    /**
     * themeButtonIds_0 and themeDialogIds_0 both equal 0 but select different ids: 2130903095 and
     * 16842754.
     */
    public static final int themeButtonIds_0 = 0;
    public static final int themeDialogIds_0 = 0;
    public static final int themeHintIds_16 = 16;
    /**
     * themeFontIds_29 selects 2130903410, the last of its 30 ids.
     */
    public static final int themeFontIds_29 = 29;
    /**
     * Holds 29 ids at indices 0 to 28, and themeAttrIds_28 selects the last, 2130903411. Its first
     * two entries equal those of themeButtonIds, so positions 0 and 1 name the same ids in both
     * arrays.
     */
    public static final int[] themeAttrIds = {2130903095, 2130903098, 2130903099, 2130903147, 2130903148, 2130903149,
            2130903150, 2130903151, 2130903152, 2130903155, 2130903160, 2130903162, 2130903182, 2130903211, 2130903212,
            2130903214, 2130903215, 2130903216, 2130903221, 2130903224, 2130903249, 2130903257, 2130903273, 2130903280,
            2130903281, 2130903368, 2130903371, 2130903402, 2130903411};
    /**
     * For this and the next single-entry array, index 0 is the only valid position, named by
     * themeTransitionIds_0 and themeResizeIds_0. 16842931 also opens themeCardIds.
     */
    public static final int[] themeTransitionIds = {16842931};
    public static final int[] themeResizeIds = {16843071};
    /**
     * Zero length, so any index into it throws ArrayIndexOutOfBoundsException and a loop over it
     * runs no times.
     */
    public static final int[] emptyAttrIds = {};
    /**
     * Holds six ids. themeButtonIds_5 selects 2130903411, and position 1 holds 2130903098.
     */
    public static final int[] themeButtonIds = {2130903095, 2130903098, 2130903128, 2130903211, 2130903371,
            2130903411};
    public static final int[] themeSpinnerIds = {2130903183, 2130903222};
    /**
     * Has eight entries with constants 0 to 7. themeSwitchIds_0 selects 16842994, which is
     * themeOffsetIds[1].
     */
    public static final int[] themeSwitchIds = {16842994, 2130903113, 2130903114, 2130903238, 2130903239, 2130903254,
            2130903355, 2130903356};
    /**
     * Holds the same six ids in the same order as themeRippleIds. The two are separate array
     * objects, so writing into one leaves the other unchanged.
     */
    public static final int[] themeWindowIds = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] themeTextIds = {16842960, 16843161};
    public static final int[] themeViewIds = {16843161, 16843849, 16843850, 16843851};
    public static final int[] themeTabIds = {16843033, 2130903362, 2130903400, 2130903401};
    public static final int[] themeDrawerIds = {16843074, 2130903397, 2130903398, 2130903399};
    /**
     * 16842804 heads both themeListIds and themeMenuIds, so index 0 selects the same id in each.
     * themeListIds_6 selects the last of its seven entries, 16843667.
     */
    public static final int[] themeListIds = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] themeMenuIds = {16842804, 2130903090, 2130903091, 2130903092, 2130903093, 2130903094,
            2130903166, 2130903167, 2130903168, 2130903169, 2130903171, 2130903172, 2130903173, 2130903174, 2130903192,
            2130903194, 2130903203, 2130903225, 2130903232, 2130903377, 2130903388};
    /**
     * Its second entry, 16842926, is also themeMarginIds[0].
     */
    public static final int[] themeCompatIds = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043,
            2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052,
            2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
            2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071,
            2130903072, 2130903075, 2130903080, 2130903081, 2130903082, 2130903083, 2130903089, 2130903104, 2130903106,
            2130903107, 2130903108, 2130903109, 2130903110, 2130903115, 2130903116, 2130903125, 2130903126, 2130903132,
            2130903133, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138, 2130903139, 2130903140, 2130903141,
            2130903153, 2130903157, 2130903158, 2130903159, 2130903163, 2130903165, 2130903176, 2130903177, 2130903179,
            2130903180, 2130903181, 2130903214, 2130903220, 2130903234, 2130903235, 2130903236, 2130903237, 2130903240,
            2130903241, 2130903242, 2130903243, 2130903244, 2130903245, 2130903246, 2130903247, 2130903248, 2130903266,
            2130903267, 2130903268, 2130903272, 2130903274, 2130903316, 2130903319, 2130903320, 2130903321, 2130903347,
            2130903348, 2130903349, 2130903350, 2130903359, 2130903360, 2130903375, 2130903378, 2130903379, 2130903380,
            2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903415, 2130903416,
            2130903417, 2130903418, 2130903426, 2130903428, 2130903429, 2130903430, 2130903431, 2130903432, 2130903433,
            2130903434, 2130903435, 2130903436, 2130903437};
    /**
     * themeLabelIds_0 selects its only entry, 2130903084.
     */
    public static final int[] themeLabelIds = {2130903084};
    public static final int[] themeSeekIds = {16843173, 16843551, 2130903085};
    public static final int[] themeTabIds2 = {16843015, 2130903111, 2130903117, 2130903118};
    public static final int[] themeToolbarIds = {2130903087, 2130903088, 2130903102, 2130903131, 2130903170,
            2130903206, 2130903358, 2130903393};
    public static final int[] themeProgressIds = {2130903195, 2130903196, 2130903197, 2130903198, 2130903199,
            2130903200, 2130903201};
    public static final int[] themeCheckIds = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903193,
            2130903202, 2130903203, 2130903204, 2130903423};
    /**
     * themeStackIds and themeGridIds share 16842755 at index 0. 16842961 sits at index 2 in
     * themeStackIds but at 1 in themeGridIds.
     */
    public static final int[] themeStackIds = {16842755, 16842960, 16842961};
    public static final int[] themeGridIds = {16842755, 16842961};
    public static final int[] themeScrollIds = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] themeLinkIds = {16843173, 16844052};
    /**
     * Has nine entries with constants 0 to 8. themeRatingIds_5 selects 2130903162, which sits at
     * position 11 of themeAttrIds.
     */
    public static final int[] themeRatingIds = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903162,
            2130903164, 2130903252, 2130903353};
    public static final int[] themeCardIds = {16842931, 16842996, 16842997, 16843137};
    /**
     * themeChipIds_0 and themeChipIds_1 select 16843436 and 16843437.
     */
    public static final int[] themeChipIds = {16843436, 16843437};
    /**
     * Has six entries with constants 0 to 5. Its positions 0 to 4 hold ids that themeDialogIds
     * keeps at positions 1, 2, 4, 5 and 6.
     */
    public static final int[] themeBannerIds = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * 16842960 sits at index 2 here (themeDialogIds_2) but at 1 in themeBannerIds and at 0 in
     * themeTextIds and themeOffsetIds. A shared id never shares its position, so an index
     * constant is valid only for its own array.
     */
    public static final int[] themeDialogIds = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903074,
            2130903086, 2130903146, 2130903217, 2130903218, 2130903259, 2130903352, 2130903419};
    public static final int[] themeMarginIds = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130903275, 2130903366};
    public static final int[] themeSearchIds = {16843126, 16843465, 2130903260};
    public static final int[] themeFabIds = {2130903365};
    public static final int[] themeRadioIds = {2130903262, 2130903265};
    /**
     * Holds 17 ids with a constant for each position from 0 to 16; themeHintIds_16 selects
     * 2130903427.
     */
    public static final int[] themeHintIds = {16842970, 16843039, 16843296, 16843364, 2130903127, 2130903145,
            2130903156, 2130903208, 2130903219, 2130903226, 2130903314, 2130903315, 2130903345, 2130903346, 2130903367,
            2130903372, 2130903427};
    /**
     * Has five entries with constants 0 to 4. themeSheetIds_1 selects 16843126, which is also
     * themeSearchIds[0].
     */
    public static final int[] themeSheetIds = {16842930, 16843126, 16843131, 16843362, 2130903273};
    public static final int[] themeRippleIds = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] themeDividerIds = {16843161};
    public static final int[] themeShadowIds = {16843044, 16843045, 16843074, 2130903354, 2130903361, 2130903373,
            2130903374, 2130903376, 2130903394, 2130903395, 2130903396, 2130903420, 2130903421, 2130903422};
    public static final int[] themeColorIds = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903194, 2130903203, 2130903377,
            2130903388};
    /**
     * Overlaps themeAttrIds beyond the 2130903147 run too: 2130903368 is at position 18 here but
     * 25 there, and 2130903402 is at 21 here but 27 there.
     */
    public static final int[] themeFontIds = {16842927, 16843072, 2130903112, 2130903129, 2130903130, 2130903147,
            2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903249, 2130903250, 2130903251, 2130903253,
            2130903255, 2130903256, 2130903273, 2130903368, 2130903369, 2130903370, 2130903402, 2130903403, 2130903404,
            2130903405, 2130903406, 2130903407, 2130903408, 2130903409, 2130903410};
    /**
     * Has five entries but constants only for 0 and 4. themeBorderIds_0 selects 16842752 and
     * themeBorderIds_4 selects 2130903392.
     */
    public static final int[] themeBorderIds = {16842752, 16842970, 2130903263, 2130903264, 2130903392};
    /**
     * themePaddingIds_1 and themePaddingIds_2 select 2130903100 and 2130903101.
     */
    public static final int[] themePaddingIds = {16842964, 2130903100, 2130903101};
    /**
     * Has three entries with constants 0 to 2. themeOffsetIds_0 selects 16842960, which sits at
     * index 0 in themeTextIds and at other positions in themeBannerIds and themeDialogIds.
     */
    public static final int[] themeOffsetIds = {16842960, 16842994, 16842995};
}
