// Stand-in for the R class of BubbleLayout (com.daasuu.bl), which no registry serves: only the ids
// that the app's code takes from it. A library's R holds the app's final ids.
package com.daasuu.bl;

public final class R {
    public static final class id {
        public static final int text = com.jaltatia.spaces.R.id.text;
        public static final int title = com.jaltatia.spaces.R.id.title;
    }
}
