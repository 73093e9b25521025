/*
 * Turns a selector number into the result of a call with no arguments. Selector 0 resets the
 * shared SearchClients.client value to null. Every other selector builds one vector icon by
 * passing a name and an array of SVG path strings to IconBuilder.build. The selector is fixed when
 * the object is built, so one instance always yields the same kind of result, and callers get an
 * icon for every selector except 0.
 */
package app.chat;

import ai.tools.SearchClients;
import icons.IconBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class IconFactory implements a_2 {

    /**
     * Chooses the branch in invoke and is never range-checked, so any value outside 0 to 28,
     * negatives included, falls to the default Chat icon.
     */
    public final int selector;

    public IconFactory(int selector) {
        this.selector = selector;
    }

    // Case 0 clears the client state; every other case builds a named icon from SVG path data.
    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // This branch changes state shared through SearchClients instead of producing an
                // icon, and returns z_2.a in place of an icon value, so callers must not treat the
                // result as an icon for selector 0.
                SearchClients.client.setValue(null);
                return z_2.a;
            case 1:
                // Path strings use absolute SVG commands, and the points drawn in this method all
                // lie between 3 and 21 on each axis. One string can hold several subpaths joined
                // by M moves, as Delete below does.
                return IconBuilder.build("Check", new String[]{"M5 12.6 L10 17.5 L19 7"});
            case 2:
                return IconBuilder.build("Delete", new String[]{"M5 7 H19 M9.5 7 V5.6 A1.1 1.1 0 0 1 10.6 4.5 H13.4 A1.1 1.1 0 0 1 14.5 5.6 V7 M6.5 7 L7.3 18.4 A2.1 2.1 0 0 0 9.4 20.3 H14.6 A2.1 2.1 0 0 0 16.7 18.4 L17.5 7 M10.1 10.5 L10.4 16.5 M13.9 10.5 L13.6 16.5"});
            case 3:
                return IconBuilder.build("Close", new String[]{"M7 7 L17 17 M17 7 L7 17"});
            case 4:
                return IconBuilder.build("Edit", new String[]{"M4 19.5 L5.1 15.6 L15.9 4.8 A1.7 1.7 0 0 1 18.3 4.8 L19.2 5.7 A1.7 1.7 0 0 1 19.2 8.1 L8.4 18.9 Z M14.2 6.5 L17.5 9.8 M12.5 20 H20"});
            case 5:
                // Refresh passes two separate path strings, which shows that an icon can be made
                // from more than one entry in the array.
                return IconBuilder.build("Refresh", new String[]{"M12.6 11.6 C13.6 11.8 13.5 13.2 12.4 13.3 C10.6 13.5 9.7 11.6 10.4 10.1 C11.4 7.9 14.6 8 15.9 10 C17.6 12.7 15.9 16.5 12.9 17.2 C8.9 18.2 5.7 14.8 6.1 11 C6.5 6.3 11.6 3.4 16 5.1", "M14.2 3.4 L16.6 5.3 L15.4 8.2"});
            case 6:
                return IconBuilder.build("Send", new String[]{"M3.5 11.3 L20.5 4 L15.3 20.5 L11.7 13.3 Z M11.7 13.3 L20.5 4"});
            case 7:
                return IconBuilder.build("ThumbUp", new String[]{"M4.5 10.5 H7.2 V20 H4.5 Z M7.2 11 L11 4 A2 2 0 0 1 13 6 V9.5 H18.4 A2 2 0 0 1 20.3 12 L18.9 18.4 A2 2 0 0 1 17 20 H7.2"});
            case 8:
                // Info and Alert share the same circlePath circle at centre (12, 12) with radius
                // 8.5 and differ only in the stroke string after it. Info's short dot segment sits
                // at the top (y 7.8 to 8) above the long stroke; Alert's dot sits at the bottom (y
                // 16 to 16.2).
                return IconBuilder.build("Info", new String[]{IconBuilder.circlePath(12.0f, 12.0f, 8.5f), "M12 11 V16.5 M12 7.8 V8"});
            case 9:
                return IconBuilder.build("Alert", new String[]{IconBuilder.circlePath(12.0f, 12.0f, 8.5f), "M12 7.5 V13 M12 16 V16.2"});
            case 10:
                return IconBuilder.build("Lock", new String[]{"M6 11 H18 A1.5 1.5 0 0 1 19.5 12.5 V19 A1.5 1.5 0 0 1 18 20.5 H6 A1.5 1.5 0 0 1 4.5 19 V12.5 A1.5 1.5 0 0 1 6 11 Z M8 11 V7.5 A4 4 0 0 1 16 7.5 V11 M12 14.5 V17"});
            case 11:
                return IconBuilder.build("Email", new String[]{"M5.5 5.5 H18.5 A1.5 1.5 0 0 1 20 7 V17 A1.5 1.5 0 0 1 18.5 18.5 H5.5 A1.5 1.5 0 0 1 4 17 V7 A1.5 1.5 0 0 1 5.5 5.5 Z M4.5 7.2 L12 13 L19.5 7.2"});
            case 12:
                return IconBuilder.build("Card", new String[]{"M5 5.5 H19 A1.5 1.5 0 0 1 20.5 7 V17 A1.5 1.5 0 0 1 19 18.5 H5 A1.5 1.5 0 0 1 3.5 17 V7 A1.5 1.5 0 0 1 5 5.5 Z M3.5 10 H20.5 M7 14.5 H10"});
            case 13:
                return IconBuilder.build("Subtitles", new String[]{"M5.5 5 H18.5 A1.5 1.5 0 0 1 20 6.5 V17.5 A1.5 1.5 0 0 1 18.5 19 H5.5 A1.5 1.5 0 0 1 4 17.5 V6.5 A1.5 1.5 0 0 1 5.5 5 Z M7.5 11.5 H11 M13.5 11.5 H16.5 M7.5 15 H14.5"});
            case 14:
                return IconBuilder.build("Note", new String[]{"M6.5 3 H14.5 L19.5 8 V19.5 A1.5 1.5 0 0 1 18 21 H6.5 A1.5 1.5 0 0 1 5 19.5 V4.5 A1.5 1.5 0 0 1 6.5 3 Z M14.5 3 V8 H19.5 M9 12.5 H16 M9 16.5 H14"});
            case 15:
                return IconBuilder.build("Add", new String[]{"M12 5 V19 M5 12 H19"});
            case 16:
                return IconBuilder.build("Mic", new String[]{"M12 3 A3.5 3.5 0 0 1 15.5 6.5 V11.5 A3.5 3.5 0 0 1 8.5 11.5 V6.5 A3.5 3.5 0 0 1 12 3 Z M5.5 11 A6.5 6.5 0 0 0 18.5 11 M12 17.5 V21 M9 21 H15"});
            case 17:
                return IconBuilder.build("MicOff", new String[]{"M8.5 8.5 V11.5 A3.5 3.5 0 0 0 14.2 14.2 M15.5 10.5 V6.5 A3.5 3.5 0 0 0 9.4 4.2 M5.5 11 A6.5 6.5 0 0 0 16.4 15.8 M18.5 11 A6.4 6.4 0 0 1 18.1 13.2 M12 17.5 V21 M9 21 H15 M4 4 L20 20"});
            case 18:
                return IconBuilder.build("Speaker", new String[]{"M4 9.5 V14.5 H7.8 L13 18.6 V5.4 L7.8 9.5 Z M16 9 A4.2 4.2 0 0 1 16 15 M18.6 6.4 A8 8 0 0 1 18.6 17.6"});
            case 19:
                return IconBuilder.build("Listening", new String[]{"M7 9.5 V14.5 M12 5.5 V18.5 M17 8 V16"});
            case 20:
                return IconBuilder.build("Hourglass", new String[]{"M7 3 H17 M7 21 H17 M8.3 3 V6.6 L12 11 L15.7 6.6 V3 M8.3 21 V17.4 L12 13 L15.7 17.4 V21"});
            case 21:
                // Timer's circle is centred lower, at (12, 13.5) with radius 7.5, so its top edge
                // is at y 6, exactly where the stem drawn by M12 3 V6 ends.
                return IconBuilder.build("Timer", new String[]{IconBuilder.circlePath(12.0f, 13.5f, 7.5f), "M12 10 V13.5 L14.6 15.2 M10 3 H14 M12 3 V6"});
            case 22:
                return IconBuilder.build("Stop", new String[]{"M7 7 H17 V17 H7 Z"});
            case 23:
                return IconBuilder.build("Sliders", new String[]{"M4 7 H20 M4 12 H20 M4 17 H20 M8.5 5 V9 M15.5 10 V14 M10.5 15 V19"});
            case 24:
                return IconBuilder.build("ArrowBack", new String[]{"M19.5 12 H5 M11 5.5 L4.5 12 L11 18.5"});
            case 25:
                return IconBuilder.build("ChevronDown", new String[]{"M6 9.5 L12 15.5 L18 9.5"});
            case 26:
                return IconBuilder.build("ArrowUp", new String[]{"M12 19 V5 M5.5 11.5 L12 5 L18.5 11.5"});
            case 27:
                return IconBuilder.build("Menu", new String[]{"M4 7 H20 M4 12 H14 M4 17 H20"});
            case 28:
                return IconBuilder.build("Compose", new String[]{"M4 20 H20 M12.5 4.5 L15.5 7.5 L8 15 H5 V12 Z"});
            // Selectors 29 and above, and any negative selector, reach this branch, so an
            // unexpected value still returns a Chat icon rather than throwing.
            default:
                return IconBuilder.build("Chat", new String[]{"M5 5.5 H19 A1.5 1.5 0 0 1 20.5 7 V15 A1.5 1.5 0 0 1 19 16.5 H10 L5.5 20 V16.5 H5 A1.5 1.5 0 0 1 3.5 15 V7 A1.5 1.5 0 0 1 5 5.5 Z"});
        }
    }
}
