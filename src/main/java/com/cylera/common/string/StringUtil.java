package com.cylera.common.string;

import com.sun.istack.internal.NotNull;

public class StringUtil
{
    public static final char CR = 13;
    private StringUtil()
    {
    }
    public static boolean isEmpty(String str)
    {
        return (str == null || str.length() < 1);
    }
    public static String getNotNull(String str)
    {
        if (str == null)
        {
            str = "";
        }
        return str;
    }
    /**
     * Zwraca null jesli napis jest pusty (zawiera null lub empty).
     * 
     * @param str
     * @return
     */
    public static String getNullIfEmpty(String str)
    {
        if (isEmpty(str))
            return null;
        return str;
    }
    /**
     * Zwraca napis powstaly z konkatenacji przekazanych napisow. Z separatorem pomiedzy.
     * Jesli wszystkie napisy sa puste - zwraca null.
     * 
     * @param str1
     * @param str2
     * @param separator
     */
    public static String getConcatString(String str1, String str2, String separator)
    {
        if (!isEmpty(str1))
            if (!isEmpty(str2))
                return str1 + separator + str2;
            else
                return str1;
        else if (!isEmpty(str2))
            return str2;
        else
            return null;
    }
    public static String getConcatStringNotNull(String str1, String str2, String separator)
    {
        return getNotNull(getConcatString(str1, str2, separator));
    }
    /**
     * Zwraca napis powstaly z konkatenacji przekazanych napisow. Ze spacja pomiedzy.
     * Jesli wszystkie napisy sa puste - zwraca null.
     * 
     * @param str1
     * @param str2
     */
    public static String getConcatString(String str1, String str2)
    {
        return getConcatString(str1, str2, " ");
    }
    public static String getConcatStringNotNull(String str1, String str2)
    {
        return getNotNull(getConcatString(str1, str2, " "));
    }
    /**
     * Zamienia znaki LF (\n) w przekazanym napisie na CR - do wersji z CR wewnatrz aplikacji.
     * 
     * @param str
     * @return
     */
    public static String getCRVersion(String str)
    {
        // String.split drops trailing empty pieces, so trailing LFs vanish rather than becoming
        // CRs: "a\n\n" gives "a", while "a\nb" gives "a", CR, "b".
        String[] strs = str.split("\n");
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < strs.length; i++)
        {
            buf.append(strs[i]);
            if (i != strs.length - 1)
            {
                buf.append(CR);
            }
        }
        return buf.toString();
    }
    /**
     * @param str
     * @param count
     */
    public static String getLastChars(String str, int count)
    {
        if (str != null)
        {
            // A count larger than the length returns the whole string; a negative count makes the
            // start index pass the length and substring throws.
            return str.substring(Math.max(0, str.length() - count));
        }
        else
        {
            return null;
        }
    }
    /**
     * Zwraca napis powstaly z konkatenacji przekazanych napisow. Ze spacja pomiedzy.
     * Jesli dodawany napis jest pusty - zwraca null.
     * 
     * @param str1
     * @param str2
     * @return
     */
    public static String getConcatStringIfNotEmpty2(String str1, String str2)
    {
        return getConcatStringIfNotEmpty2(str1, str2, " ");
    }
    /**
     * Zwraca napis powstaly z konkatenacji przekazanych napisow. Z separatorem pomiedzy.
     * Jesli dodawany napis jest pusty - zwraca null.
     * 
     * @param str1
     * @param str2
     * @param separator
     * @return
     */
    public static String getConcatStringIfNotEmpty2(String str1, String str2, String separator)
    {
        // Only an empty second string yields null; an empty first string with a non-empty second
        // returns just the second, without separator.
        if (isEmpty(str2))
        {
            return null;
        }
        else
        {
            return getConcatString(str1, str2, separator);
        }
    }
    public static String getConcatStringIfNotEmpty2NotNull(String str1, String str2)
    {
        return getNotNull(getConcatStringIfNotEmpty2(str1, str2));
    }
    public static String getConcatStringIfNotEmpty2NotNull(String str1, String str2, String separator)
    {
        return getNotNull(getConcatStringIfNotEmpty2(str1, str2, separator));
    }
    /**
     * Zamienia 1-sza litere na wielka, a pozostale na male.
     * 
     * @param str
     * @return
     */
    public static String capitalize(String str)
    {
        // Throws on null. Everything after the first character is lowercased, so "mcDonald"
        // becomes "Mcdonald".
        if (str.length() > 1)
        {
            return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
        }
        else if (str.length() > 0)
        {
            return str.substring(0, 1).toUpperCase();
        }
        else
        {
            return str;
        }
    }
    /**
     * Zamienia pierwsze litery w CALYM zdaniu na wielkie.
     * 
     * @param str
     * @return
     */
    public static String capitalizeAll(String str)
    {
        // Splits on single spaces, so runs of spaces survive as empty words, but trailing spaces
        // are dropped by split.
        String[] splited = str.split(" ");
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < splited.length; i++)
        {
            b.append(capitalize(splited[i]));
            if (i < splited.length - 1)
                b.append(" ");
        }
        return b.toString();
    }
    /**
     * Zamienia polskie znaki diakrytyczne na znaki bez ogonkow.
     * 
     * @param src
     * @return
     */
    public static String notPolish(String src)
    {
        src = src.replace('\u0105', 'a');
        src = src.replace('\u015B', 's');
        src = src.replace('\u0119', 'e');
        src = src.replace('\u017C', 'z');
        src = src.replace('\u017A', 'z');
        src = src.replace('\u0107', 'c');
        src = src.replace('\u0144', 'n');
        src = src.replace('\u00F3', 'o');
        src = src.replace('\u0142', 'l');
        src = src.replace('\u0104', 'A');
        src = src.replace('\u015A', 'S');
        src = src.replace('\u0118', 'E');
        src = src.replace('\u017B', 'Z');
        src = src.replace('\u0179', 'Z');
        src = src.replace('\u0106', 'C');
        src = src.replace('\u0143', 'N');
        src = src.replace('\u00D3', 'O');
        src = src.replace('\u0141', 'L');
        return src;
    }
    /**
     * Zamienia spacje.
     * 
     * @param src
     * @return
     */
    public static String removeBlank(String src, char substitute)
    {
        return src.replace(' ', substitute);
    }
    /**
     * Laczy napisy z tablicy, wstawiajac separator pomiedzy nimi.
     * 
     * @param strs
     * @param separator
     * @return
     */
    public static String toString(String[] strs, String separator)
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < strs.length; i++)
        {
            buf.append(strs[i]);
            if (i < strs.length - 1)
            {
                buf.append(separator);
            }
        }
        return buf.toString();
    }
    /**
     * Zamienia niedozwolone pola na zamienniki (&#32;). Zwraca napis, ktory moze byc wstawiony wprost w biezacym kodowaniu.
     * 
     * @param originalUnprotectedString
     * @return
     */
    public static String protectSpecialCharacters(String originalUnprotectedString)
    {
        if (originalUnprotectedString == null)
        {
            return null;
        }
        boolean anyCharactersProtected = false;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < originalUnprotectedString.length(); i++)
        {
            char ch = originalUnprotectedString.charAt(i);
            // control characters
            boolean controlCharacter = (ch < 32);
            // characters greater than 126 are not in the 7-bit ASCII character set
            boolean unicodeButNotAscii = (ch > 126);
            // <, & , > need to escaped to be added to an XML stream
            boolean characterWithSpecialMeaningInXML = (ch == '<' || ch == '&' || ch == '>');
            if (characterWithSpecialMeaningInXML || unicodeButNotAscii || controlCharacter)
            {
                // Escapes by UTF-16 code unit, so a character outside the BMP becomes two numeric
                // references, one per surrogate.
                String httpStyleEscape = "&#" + ((int) ch) + ";";
                stringBuffer.append(httpStyleEscape);
                anyCharactersProtected = true;
            }
            else
            {
                stringBuffer.append(ch);
            }
        }
        // When nothing needed escaping the input instance itself is returned, not a copy.
        if (!anyCharactersProtected)
        {
            return originalUnprotectedString;
        }
        else
        {
            return stringBuffer.toString();
        }
    }
    /**
     * Znajduje pierwszy ciag cyfr w przekazanym napisie. Jesli go nie ma - zwraca null.
     * 
     * @param string
     * @return
     */
    public static String findFirstNumber(String string)
    {
        if (string == null)
            return null;
        int firstNumberStartIndex;
        char[] refStarttimeBoundChars = string.toCharArray();
        for (firstNumberStartIndex = 0; firstNumberStartIndex < refStarttimeBoundChars.length; firstNumberStartIndex++)
        {
            if (Character.isDigit(refStarttimeBoundChars[firstNumberStartIndex]))
            {
                break;
            }
        }
        // The end index is inclusive; the run continues while digits follow, e.g. "ab123c" gives
        // start 2, end 4, result "123".
        int firstNumberEndIndex = 0;
        if (firstNumberStartIndex < refStarttimeBoundChars.length)
        {
            firstNumberEndIndex = firstNumberStartIndex;
            for (int i = firstNumberStartIndex + 1; i < refStarttimeBoundChars.length; i++)
            {
                if (!Character.isDigit(refStarttimeBoundChars[i]))
                {
                    break;
                }
                firstNumberEndIndex = i;
            }
            return string.substring(firstNumberStartIndex, firstNumberEndIndex + 1);
        }
        return null;
    }
    
    public static String betweenHtml(String text, boolean checkHtmlTags)
    {
        String t = null;
        String html = "<html>";
        String _html = "</html>";
        if (text == null)
            text = "";
        StringBuffer b = new StringBuffer(text.length() + html.length() + _html.length() + 2);
        // With checkHtmlTags the tags are added only when absent, compared case-sensitively, so
        // "<HTML>" still gets wrapped again.
        if (checkHtmlTags)
        {
            if (!text.startsWith(html))
                b.append(html);
        }
        else
            b.append(html);
        b.append(text);
        if (checkHtmlTags)
        {
            if (!text.endsWith(_html))
                b.append(_html);
        }
        else
            b.append(_html);
        t = b.toString();
        return t;
    }
    public static String wrapWordsIntoHtml(String text)
    {
        if (text != null)
        {
            String trim = text.trim();
            if (!trim.isEmpty())
            {
                // Whitespace runs become one line break each; a null or blank text is still
                // wrapped, giving "<html></html>" for null and the original blanks for blank
                // input.
                String[] split = trim.split("\\s+");
                if (split.length > 1)
                {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < split.length; i++)
                    {
                        if (i > 0)
                            sb.append("<br>");
                        sb.append(split[i]);
                    }
                    text = sb.toString();
                }
                else
                    text = trim;
                
            }
        }
        return betweenHtml(text, false);
    }
    
    public static String toColumnName(@NotNull
    String text)
    {
        String trimed = text.trim();
        if (trimed.endsWith(":"))
            return trimed.substring(0, trimed.length() - 1).trim();
        else
            return trimed;
    }
    public static String toLabelName(@NotNull
    String text)
    {
        String trimed = text.trim();
        if (trimed.endsWith(":"))
            return trimed;
        else
            return trimed + ":";
    }
    /**
     * Null jest traktowany neutralnie - jesli oba argumenty sa null, wynikiem bedzie true.
     * @param str1
     * @param str2
     * @return
     */
    public static boolean equals(String str1, String str2)
    {
        if (str1 != null)
            return str1.equals(str2);
        else
            return (str2 == null);
    }
    public static int compareTo(String str1, String str2)
    {
        // Null sorts after every non-null string; two nulls are equal.
        if (str1 != null)
        {
            if (str2 != null)
                return str1.compareTo(str2);
            else
                return -1;
        }
        else
        {
            if (str2 != null)
                return 1;
            else
                return 0;
        }
    }
    public static int compareToIgnoreCase(String str1, String str2)
    {
        if (str1 != null)
        {
            if (str2 != null)
                return str1.compareToIgnoreCase(str2);
            else
                return -1;
        }
        else
        {
            if (str2 != null)
                return 1;
            else
                return 0;
        }
    }
    public static String repeat(String text, int count)
    {
        if (text == null)
            return null;
        // A negative count throws here from the negative buffer capacity; zero gives "".
        StringBuffer buf = new StringBuffer(text.length() * count);
        for (int i = 0; i < count; i++)
        {
            buf.append(text);
        }
        return buf.toString();
    }

    public static String substringUntil(String string, String stopWord)
    {
        if (string == null)
            return null;
        else
        {
            // A null stopWord throws; an empty one is found at index 0 and yields "".
            int indexOf = string.indexOf(stopWord);
            if (indexOf >= 0)
                return string.substring(0, indexOf);
            else
                return string;
        }
    }
    
    public static String anonimizeWord(String str)
    {
        return anonimizeWord(str, 3, '#', true);
    }
    public static String anonimizeWord(String str, int anonimizeFrom, char anonimizeChar, boolean trim)
    {
        if (str == null)
            return str;
        if (str.length() < 1)
            return str;
        // The emptiness checks run before trimming, so an all-blank input trims to "" and returns
        // "".
        if (trim)
            str = str.trim();
        char[] cs = str.toCharArray(); // wejscie
        int len = cs.length;
        char[] rs = new char[len]; // wyjscie
        int prefix = anonimizeFrom;
        // At most half the characters stay visible, rounded down: "abcdef" with 3 keeps "abc###",
        // "abcd" keeps "ab##", a single character becomes fully masked.
        prefix = Math.min(prefix, len/2); 
        for (int i = 0; i < prefix; i++)
        {
            rs[i] = cs[i];
        }
        for(int i = prefix; i < len; i++)
        {
            rs[i] = anonimizeChar;
        }
        return new String(rs);
    }
    public static String anonimize(String str)
    {
        return anonimize(str, 3, '#');
    }
    /**
     * Maskuje wyrazy (poza ich poczatkowymi znakami), zachowujac odstepy pomiedzy nimi.
     * @param str
     * @return
     */
    
    public static String anonimize(String str, int anonimizeFrom, char anonimizeChar)
    {
        if (str == null)
            return str;
        if (str.length() < 1)
            return str;
        String regex = "\\s++"; // jeden lub wiecej bialych spacji
        // words and sep come from complementary splits; if the text starts with whitespace, words
        // has an empty first entry, and if it starts with a word, sep has an empty first entry,
        // which shift skips to keep gaps aligned.
        String[] words = str.split(regex);
        String[] sep = str.split("\\S++"); // odstepy miedzy slowami
        StringBuffer buf = new StringBuffer(str.length());
        int shift = 0;
        if(!Character.isWhitespace(str.charAt(0)))
        {
            shift = 1;
        }
        for(int i = 0; i < words.length; i++)
        {
            buf.append(anonimizeWord(words[i], anonimizeFrom, anonimizeChar, false));
            // Trailing whitespace is lost, because split drops trailing empty strings and sep can
            // be shorter than words.
            if(sep.length > i + shift)
                buf.append(sep[i + shift]);
            
        }
        return buf.toString();
    }
    public static int countLines(String string)
    {
        if(string == null || string.length() == 0)
            return 0;
        int counter = 1;
        int len = string.length();
        char c;
        for (int pos = 0; pos < len; pos++)
        {
            c = string.charAt(pos);
            // CR, LF and CR LF each count as one break, so "a\r\nb\nc" counts 3 lines; a trailing
            // break adds a line.
            if (c == '\r')
            {
                counter++;
                if (pos + 1 < len)
                {
                    char seq = string.charAt(pos + 1);
                    if (seq == '\n')
                    {
                        pos++;  // eat extra newline character for CR LF
                    }
                }
            } else if ( c == '\n')
            {
                counter++;
            }
        }
        return counter;
    }
    /**
     * Utnij do okreslonej wielkosci. Null jest traktowany neutralnie.
     * 
     * @param str
     * @param maxSize
     * @return
     */
    public static String getMaxSize(String str, int maxSize)
    {
        if(str == null)
            return null;
        // A negative maxSize makes substring throw.
        if(str.length() <= maxSize)
            return str;
        else
            return str.substring(0, maxSize);
    }
    /**
     * Uzupelnia napis z lewej strony znakiem prefix do dlugosci size.
     * @param str
     * @param prefix
     * @param size
     * @return
     */
    public static String fillPrefix(String str, char prefix, int size)
    {
        // Throws on null; inputs already at least size long are returned unchanged, never
        // truncated.
        int len = str.length();
        if(len < size)
        {
            int dif = size - len;
            StringBuffer buf = new StringBuffer(dif);
            for(int i = 0; i < dif; i++)
            {
                buf.append(prefix);
            }
            return buf.toString() + str;
        }
        return str;
    }
    public static String[] splitLines(String str)
    {
        // Whitespace around each line break is eaten along with it, so lines lose leading and
        // trailing blanks next to breaks and blank lines collapse away; a leading break leaves an
        // empty first element.
        return str.split("\\s*\\r?\\n\\s*");
    }
    
    /**
     * 
     * Test anonimizacji.
     * 
     * @param arg
     */
    public static void main(String[] arg)
    {
        System.out.println(StringUtil.anonimize("\n\n\ntekst a 22 jakis sobie;inne parametry\na to jest druga linijka\t\ti ta zaczyna sie od dwoch tab\n.", 3, '#'));
    }
    
    /**
     * Zwraca element tablicy o podanym indeksie lub null, jesli go nie ma.
     * @param split
     * @param index
     * @return
     */
    public static String getSplitSave(String[] split, int index)
    {
        return getSplitSave(split, index, null);
    }
    /**
     * Zwraca element tablicy o podanym indeksie lub defValue, jesli go nie ma.
     * @param split
     * @param index
     * @param defValue
     * @return
     */
    public static String getSplitSave(String[] split, int index, String defValue)
    {
        // A negative index throws rather than returning defValue.
        if(split.length > index)
            return split[index];
        else
            return defValue;
    }
}
