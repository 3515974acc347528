/*
 * Holds one entry parsed from a fixed-width code string. An entry with a code, meaning no leading
 * space, takes its sekcja and grupa letters from the first two characters. An entry starting with
 * a space is a heading with no code, whose letters come from fixed positions. toString prints the
 * code when there is one and otherwise labels the entry as a group or a section.
 */
package pl.norlato.cpv.model;

public class CPVDataUzup
  implements ICPVData
{

  private String code;

  private String text;

  private Character sekcja;
  private Character grupa;

  public CPVDataUzup
    (String code)
  {
    // The code is the first six characters and the text starts at index 7, leaving index 6 as the
    // separator.
    this(code.substring(0, 6), code.substring(7));
  }

  public CPVDataUzup
    (String code, String text)
  {
    // A leading space marks a heading: the code stays null and the text loses its first character.
    // If index 1 is 'S', only sekcja is set, from index 5; otherwise sekcja comes from index 4 and
    // grupa from index 5, so " G  AB" gives sekcja 'A' and grupa 'B'.
    if (code.charAt(0) == ' ')
    {
      this.text = text.substring(1);
      if (code.charAt(1) == 'S')
      {
        sekcja = new Character(code.charAt(5));
      }
      else
      {
        sekcja = new Character(code.charAt(4));
        grupa = new Character(code.charAt(5));
      }
    }
    else
    {
      this.code = code;
      this.text = text;
      sekcja = new Character(code.charAt(0));
      grupa = new Character(code.charAt(1));
    }

  }

  public String getCode()
  {
    return code;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public String getText()
  {
    return text;
  }

  public boolean contains(ICPVData cpvData)
  {
    // Always false, so an entry here never contains any other entry.
    return false;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public Character getGrupa()
  {
    return grupa;
  }

  public Character getSekcja()
  {
    return sekcja;
  }

  public String getDescription()
  {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("      Kod: ").append(getCode());
    stringBuffer.append("\n   Sekcja: ").append(getSekcja());
    stringBuffer.append("\n    Grupa: ").append(getGrupa());
    return stringBuffer.toString();
  }

  public String toString()
  {
    // Entries without a code are shown as a group when grupa is set and otherwise as a section.
    if (getCode() != null)
    {
      return(getCode() + " " + getText());
    }
    if (getGrupa() != null)
    {
      return("Grupa: " + getGrupa() + " " + getText());
    }
    return("Sekcja: " + getSekcja() + " " + getText());
  }
}
