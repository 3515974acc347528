/*
 * Holds one CPV code with its description and splits the code into nested levels: dzial, grupa,
 * klasa, kategoria and three precyzja levels. Each level is read from the code's digits, and the
 * first level below dzial whose digit is zero, together with every level below it, stays null.
 * contains uses the deepest non-null level to decide how many leading levels another code must
 * share with this one.
 */
package pl.norlato.cpv.model;

public class CPVData
  implements ICPVData
{

  private String code;

  private String text;

  private Integer dzial;
  private Integer grupa;
  private Integer klasa;
  private Integer kategoria;
  private Integer precyzja1;

  private Integer precyzja2;
  private Integer precyzja3;

  public CPVData
    (String code)
  {
    // Expects the code in the first ten characters, one separator at index 10 and the text from
    // index 11; for "45000000-7 Roboty" the code is "45000000-7" and the text "Roboty". Shorter
    // strings throw StringIndexOutOfBoundsException.
    this(code.substring(0, 10), code.substring(11));
  }

  public CPVData
    (String code, String text)
  {
    this.code = code;
    this.text = text;
    // Dzial is the first two digits and becomes null for "00", but parsing of grupa still
    // continues. Non-digit characters in the parsed positions throw NumberFormatException.
    dzial = new Integer(code.substring(0, 2));
    if (dzial.intValue() == 0)
    {
      dzial = null;
    }
    grupa = new Integer(code.substring(2, 3));
    if (grupa.intValue() == 0)
    {
      grupa = null;
    }
    else
    {
      // Each deeper level replaces its single digit with the whole prefix up to that digit, so
      // equal values at a level mean equal prefixes. Tracing "45210000": dzial 45, grupa 452,
      // klasa 4521, and the zero at index 4 leaves kategoria and all precyzja levels null.
      grupa = new Integer(code.substring(0, 3));
      klasa = new Integer(code.substring(3, 4));
      if (klasa.intValue() == 0)
      {
        klasa = null;
      }
      else
      {
        klasa = new Integer(code.substring(0, 4));
        kategoria = new Integer(code.substring(4, 5));
        if (kategoria.intValue() == 0)
        {
          kategoria = null;
        }
        else
        {
          kategoria = new Integer(code.substring(0, 5));
          precyzja1 = new Integer(code.substring(5, 6));
          if (precyzja1.intValue() == 0)
          {
            precyzja1 = null;
          }
          else
          {
            precyzja1 = new Integer(code.substring(0, 6));
            precyzja2 = new Integer(code.substring(6, 7));
            if (precyzja2.intValue() == 0)
            {
              precyzja2 = null;
            }
            else
            {
              precyzja2 = new Integer(code.substring(0, 7));
              // Unlike the levels above it, precyzja3 keeps only the single digit at index 7;
              // contains compares it only together with every higher level.
              precyzja3 = new Integer(code.substring(7, 8));
              if (precyzja3.intValue() == 0)
              {
                precyzja3 = null;
              }
            }
          }
        }
      }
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

  public void setText(String text)
  {
    this.text = text;
  }

  /**
   * Each isSame method calls equals on this object's level, so it throws NullPointerException when
   * that level is null here, and returns false when only the other code's level is null. This one
   * also prints both codes and both dzial values to standard output on every call.
   */
  public boolean isSameDzial(CPVData cpvData)
  {
    System.out.println("Dzial: " + getDzial());
    System.out.println("Kod: " + getCode());
    System.out.println("Kod2: " + cpvData.getCode());
    System.out.println("Kod2: " + cpvData.getText());
    System.out.println("Dzial2: " + cpvData.getDzial());
    return this.getDzial().equals(cpvData.getDzial());
  }

  public boolean isSameGrupa(CPVData cpvData)
  {
    return this.getGrupa().equals(cpvData.getGrupa());
  }

  public boolean isSameKlasa(CPVData cpvData)
  {
    return this.getKlasa().equals(cpvData.getKlasa());
  }

  public boolean isSameKategoria(CPVData cpvData)
  {
    return this.getKategoria().equals(cpvData.getKategoria());
  }

  public boolean isSamePrecyzja1(CPVData cpvData)
  {
    return this.getPrecyzja1().equals(cpvData.getPrecyzja1());
  }

  public boolean isSamePrecyzja2(CPVData cpvData)
  {
    return this.getPrecyzja2().equals(cpvData.getPrecyzja2());
  }

  public boolean isSamePrecyzja3(CPVData cpvData)
  {
    return this.getPrecyzja3().equals(cpvData.getPrecyzja3());
  }

  /**
   * The argument is cast to CPVData, so another ICPVData type throws ClassCastException. The
   * deepest non-null level of this code chooses how many levels must match: for example,
   * "45200000" has grupa 452 and klasa null, so "45210000" (dzial 45, grupa 452) is contained. A
   * code with no level set contains everything.
   */
  public boolean contains(ICPVData cpvData)
  {
    CPVData cpvDataCheck;
    cpvDataCheck = (CPVData)cpvData;
    if  (getPrecyzja3() != null)
    {
      return ( isSameDzial(cpvDataCheck) &&
               isSameGrupa(cpvDataCheck) &&    isSameKlasa(cpvDataCheck) &&
               isSameKategoria(cpvDataCheck) &&    isSamePrecyzja1(cpvDataCheck) &&
               isSamePrecyzja2(cpvDataCheck) &&    isSamePrecyzja3(cpvDataCheck));
    }
    if  (getPrecyzja2() != null)
    {
      return ( isSameDzial(cpvDataCheck) &&
               isSameGrupa(cpvDataCheck) &&    isSameKlasa(cpvDataCheck) &&
               isSameKategoria(cpvDataCheck) &&    isSamePrecyzja1(cpvDataCheck) &&
               isSamePrecyzja2(cpvDataCheck));
    }
    if  (getPrecyzja1() != null)
    {
      return ( isSameDzial(cpvDataCheck) &&
               isSameGrupa(cpvDataCheck) &&
               isSameKlasa(cpvDataCheck) &&    isSameKategoria(cpvDataCheck) &&
               isSamePrecyzja1(cpvDataCheck));
    }
    if  (getKategoria() != null)
    {
      return ( isSameDzial(cpvDataCheck) &&
               isSameGrupa(cpvDataCheck) &&    isSameKlasa(cpvDataCheck) &&
               isSameKategoria(cpvDataCheck));
    }
    if  (getKlasa() != null)
    {
      return ( isSameDzial(cpvDataCheck) &&
               isSameGrupa(cpvDataCheck) &&    isSameKlasa(cpvDataCheck));
    }
    if  (getGrupa() != null)
    {
      return ( isSameDzial(cpvDataCheck) &&
               isSameGrupa(cpvDataCheck));
    }
    if  (getDzial() != null)
    {
      return ( isSameDzial(cpvDataCheck));
    }
    return true;
  }

  public Integer getDzial()
  {
    return dzial;
  }

  public Integer getGrupa()
  {
    return grupa;
  }

  public Integer getKlasa()
  {
    return klasa;
  }

  public Integer getKategoria()
  {
    return kategoria;
  }

  public Integer getPrecyzja1()
  {
    return precyzja1;
  }

  public Integer getPrecyzja2()
  {
    return precyzja2;
  }

  public Integer getPrecyzja3()
  {
    return precyzja3;
  }

  /**
   * Multi-line text with one level per line; unset levels print as "null".
   */
  public String getDescription()
  {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("      Kod: ").append(getCode());
    stringBuffer.append("\n    Dzial: ").append(getDzial());
    stringBuffer.append("\n    Grupa: ").append(getGrupa());
    stringBuffer.append("\n    Klasa: ").append(getKlasa());
    stringBuffer.append("\nKategoria: ").append(getKategoria());
    stringBuffer.append("\nPrezycja1: ").append(getPrecyzja1());
    stringBuffer.append("\nPrezycja2: ").append(getPrecyzja2());
    stringBuffer.append("\nPrezycja3: ").append(getPrecyzja3());
    return stringBuffer.toString();
  }

  public String toString()
  {

    return (getCode() + " " + getText());

    
  }
}
