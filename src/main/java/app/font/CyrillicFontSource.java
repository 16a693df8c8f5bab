/*
 * Registers Cyrillic with JLaTeXMath: characters in the Unicode Cyrillic block are typeset using
 * the font description in the XML resource named here.
 */
package app.font;

import org.scilab.forge.jlatexmath.AlphabetRegistration;

public class CyrillicFontSource implements AlphabetRegistration {
    @Override
    public final Object getPackage() {
        return this;
    }

    @Override
    public final String getTeXFontFileName() {
        return "fonts/language_cyrillic.xml";
    }

    @Override
    public final Character.UnicodeBlock[] getUnicodeBlock() {
        return new Character.UnicodeBlock[]{
                Character.UnicodeBlock.CYRILLIC,
        };
    }
}
