package com.nortaren.client;

/** the shared implants-panel slot/group geometry: 28 slots in labelled groups laid out over four rows,
 *  in a left, centre and right column. positions are derived ONCE from the group table — reordering
 *  the GROUPS array reflows the whole panel. emitted as DELTAS from the panel centre x and top y. */
final class ImplantLayout {
  /**
   * STEP is the slot pitch: an 18px square plus a 4px gap, so n slots span n*STEP-4 px. Every slot
   * id must be below TOTAL because DX/DY are sized by it.
   */
  static final int P = 9, TOTAL = 28, STEP = 22;
  private ImplantLayout() {}

  /** row top-Y offsets, shared by every draw */
  static final int[] ROW_Y = {26, 64, 102, 140};

  /** one group = key (i18n label), side (-1 left · 0 centre · +1 right), row, slot ids in order */
  record Group(String key, int side, int row, int[] slots) {}

  /** the whole panel in order; every slot id 0..27 appears exactly once */
  static final Group[] GROUPS = {
    // side columns
    new Group("group.back",  -1, 0, new int[]{0, 11, 19}),
    new Group("group.head",   1, 0, new int[]{3, 15, 14}),
    new Group("group.armr",  -1, 1, new int[]{1, 17, 20}),
    new Group("group.arml",   1, 1, new int[]{2, 18, 21}),
    new Group("group.bone",  -1, 2, new int[]{4, 27}),
    new Group("group.nerve",  1, 2, new int[]{5}),
    new Group("group.legr",  -1, 3, new int[]{7, 9}),
    new Group("group.legl",   1, 3, new int[]{8, 10}),
    // CENTRE column
    new Group("group.lungs",  0, 0, new int[]{22}),
    new Group("group.blood",  0, 1, new int[]{23, 24, 25, 26}),
    new Group("group.cortex", 0, 2, new int[]{12, 13}),
    new Group("group.heart",  0, 3, new int[]{6, 16}),
  };

  /**
   * a slot id that is in no group keeps offset 0,0 and so sits at the panel centre x and top y.
   */
  private static final int[] DX = new int[TOTAL], DY = new int[TOTAL];
  private static final int[] LABEL_X = new int[GROUPS.length];
  static {
    for (int g = 0; g < GROUPS.length; g++) {
      Group gr = GROUPS[g];
      int n = gr.slots().length;
      // e.g. 3 slots give 3*22-4 = 62px.
      int width = n * STEP - 4;
      // a left group's last slot always starts at -124 whatever n is, and a right group's first
      // slot at 106. A 2-slot centre group starts at -40/2 = -20.
      int first = gr.side() < 0 ? -124 - (n - 1) * STEP : gr.side() > 0 ? 106 : -width / 2; // left anchors left gutter, right anchors right gutter, centre is panel-centred
      for (int k = 0; k < n; k++) {
        DX[gr.slots()[k]] = first + k * STEP; DY[gr.slots()[k]] = ROW_Y[gr.row()];
      }
      // the label is centred on the group span, e.g. a left group of 3 gives -168 + 31 = -137.
      LABEL_X[g] = first + width / 2;
    }
  }

  static int x(int slot, int cx) { return cx + DX[slot]; }
  static int y(int slot, int top) { return top + DY[slot]; }
  static int labelX(int g, int cx) { return cx + LABEL_X[g]; }
  /** baseline of the label under group g's row (slot square is 18px tall) */
  static int labelY(int g, int top) { return top + ROW_Y[GROUPS[g].row()] + 21; }

  /** the slot id under (mx,my), or -1 */
  static int slotAt(double mx, double my, int cx, int top) {
    // groups never share a slot, so the first hit is the only one. The hit box is 18x18 with
    // exclusive right and bottom edges.
    for (int s = 0; s < TOTAL; s++) {
      int x = x(s, cx), y = y(s, top);
      if (mx >= x && mx < x + 18 && my >= y && my < y + 18) return s;
    }
    return -1;
  }
}
