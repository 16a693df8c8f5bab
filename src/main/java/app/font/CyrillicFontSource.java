package app.font;

import app.language.FontSource;

public class CyrillicFontSource implements FontSource {
    @Override
    public final Object getSource() {
        return this;
    }

    @Override
    public final String getFontPath() {
        return "fonts/language_cyrillic.xml";
    }

    @Override
    public final Character.UnicodeBlock[] getUnicodeBlocks() {
        // Builds a new single-entry array on every call, so callers may modify it.
        return new Character.UnicodeBlock[]{
                Character.UnicodeBlock.CYRILLIC,
        };
    }
}
