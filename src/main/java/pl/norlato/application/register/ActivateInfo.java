/*
 * Decodes an activation code and compares its parts with expected values. The code is read as a
 * base-36 number with dashes removed and passed through RSAUtil.crypt with a public key built from
 * key6 and key9. The first 21 digits of the decimal result are the payload, and the remaining
 * digits must equal the payload's BigInteger hashCode. The payload is split into program (2
 * digits), version (2), type (1), id (6) and machine hash (10), and isValid compares them with the
 * expected values given at construction.
 */
package pl.norlato.application.register;

import com.cylera.rsa.PublicKey;
import com.cylera.rsa.RSAKey;
import com.cylera.rsa.RSAUtil;

import java.math.BigInteger;

public class ActivateInfo
{
	public static final String ANY_MACHINE_HASHCODE = "0101010101";
	/**
	 * isMachineCodeOK accepts this value in place of the real machine hash.
	 */
	public static final int ANY_MACHINE_HASHCODE_INT = 101010101;
	private int correctProgramCode;
	private int correctVersionCode;
	private int correctTypeCode;
	private int correctID;
	private int correctMachineHashcode;
	private int programCode;
	private int versionCode;
	private int typeCode;
	private int idCode;
	private int machineIdHashcode;
	private String code;
	public static String key2 = "19487374943412213871238917239871236856294964275851779";
	public static String key3 = "1312312123123123124566457657567567657657567567275851779";
	public static String key4 = "179979asasajava3749434126856294964212321375851779";
	public static String key6 = "179979194873749434126856294964275851779";
	public static String key9 = "5389929121323330970130196212996438833";
	public static String key5 = "88882371312312179979194873749434126856294964275851779";
	public static String key1 = "81293820131290871209472389754389754398759843";
	public static String key7 = "98789435";
	public static String key8 = "9809382409284092384092384902384280948906578923";
	public static String key10 = "895089048395078360987349087543987589347589347598347985";

	public ActivateInfo(int correctProgramCode, int correctVersionCode, int correctTypeCode, int correctID, int correctMachineHashcode, int programCode, int versionCode, int typeCode, int idCode, int machineIdHashcode,
			String code)
	{
		this.correctProgramCode = correctProgramCode;
		this.correctVersionCode = correctVersionCode;
		this.correctTypeCode = correctTypeCode;
		this.correctID = correctID;
		this.correctMachineHashcode = correctMachineHashcode;
		this.programCode = programCode;
		this.versionCode = versionCode;
		this.typeCode = typeCode;
		this.idCode = idCode;
		this.machineIdHashcode = machineIdHashcode;
		this.code = code;
	}

	/**
	 * Example: payload 010230000040000012345 splits into 01, 02, 3, 000004 and 0000012345, giving
	 * program 1, version 2, type 3, id 4 and machine hash 12345, since parseInt drops leading
	 * zeros.
	 */
	public static ActivateInfo buildActivateInfo(int correctProgramCode, int correctVersionCode, int correctTypeCode, int correctID, int correctMachineHashcode, String code) throws Exception
	{
		try
		{
			String decode = ActivateInfo.decode(code);
			if (checkFirst(decode) == false)
				throw new Exception("Check First Error.");
			String programCode = decode.substring(0, 2);
			String versionCode = decode.substring(2, 4);
			String typeCode = decode.substring(4, 5);
			String idCode = decode.substring(5, 11);
			String machineIdHashcode = decode.substring(11, 21);
			return new ActivateInfo(correctProgramCode, correctVersionCode, correctTypeCode, correctID, correctMachineHashcode, getIntFromCode(programCode), getIntFromCode(versionCode), getIntFromCode(typeCode),
					getIntFromCode(idCode), getIntFromCode(machineIdHashcode), code);
		}
		catch (Exception e)
		{
			// Every failure, including a decode too short for the substrings, is rethrown as
			// "Invalid code." with the cause attached.
			throw new Exception("Invalid code.", e);
		}
	}
	
	/**
	 * Takes a system code of the form a-b in base 36 and returns a as an int only when b equals
	 * the absolute String.hashCode of a's decimal text. A code with no dash throws, since
	 * substring(0, -1) is out of range, and values wider than 32 bits are truncated by intValue.
	 */
	public static int getMachineIdHashcodeFromSystemCode(String machineIdHashcode) throws Exception
	{
		machineIdHashcode = machineIdHashcode.toLowerCase();
		int sepIndex = machineIdHashcode.indexOf("-");
		BigInteger a = new BigInteger(machineIdHashcode.substring(0, sepIndex), 36);
		BigInteger b = new BigInteger(machineIdHashcode.substring(sepIndex + 1), 36);
		int aDigest = prepareHashcode(Integer.toString(a.intValue()).hashCode());
		if (aDigest != b.intValue())
			throw new Exception("Incorrect System Code");
		return a.intValue();
	}
	
	public static int prepareHashcode(int hashCode)
	{
		// Integer.MIN_VALUE stays negative, because negating it overflows back to itself.
		if (hashCode < 0)
			hashCode *= -1;
		return hashCode;
	}

	public static int getIntFromCode(String code)
	{
		// Leading zeros are allowed; non-digit text throws NumberFormatException.
		return Integer.parseInt(code);
	}

	public static boolean checkFirst(String decode)
	{
		// A decode shorter than 21 digits throws here, and the checksum suffix must fit in an int.
		String firstPart = decode.substring(0, 21);
		BigInteger firstBigInteger = new BigInteger(firstPart);
		String secondPart = decode.substring(21, decode.length());
		int secondPartInt = Integer.parseInt(secondPart);
		// a leading zero marks a negative hash
		if (secondPart.startsWith("0"))
			secondPartInt *= -1;
		// Example: suffix 0123 parses as 123 and is flipped to -123, so it matches a payload whose
		// hashCode is -123.
		return firstBigInteger.hashCode() == secondPartInt;
	}

	public static String decode(String code)
	{
		// Lowercasing and removing dashes let grouped codes typed in either case parse as base 36;
		// any other separator throws NumberFormatException.
		code = code.toLowerCase();
		code = code.replaceAll("-", "");

		RSAKey key = new PublicKey(new BigInteger(key6), new BigInteger(key9));
		return RSAUtil.crypt(key, new BigInteger(code, 36)).toString();
	}

	public int getProgramCode()
	{
		return programCode;
	}

	public void setProgramCode(int programCode)
	{
		this.programCode = programCode;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}

	public int getTypeCode()
	{
		return typeCode;
	}

	public void setTypeCode(int typeCode)
	{
		this.typeCode = typeCode;
	}

	public int getIdCode()
	{
		return idCode;
	}

	public void setIdCode(int idCode)
	{
		this.idCode = idCode;
	}

	public int getMachineIdHashcode()
	{
		return machineIdHashcode;
	}

	public void setMachineIdHashcode(int machineIdHashcode)
	{
		this.machineIdHashcode = machineIdHashcode;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public final boolean isVersionOK()
	{
		// A higher version than expected passes, while program and type must match exactly.
		return getProgramCode() == correctProgramCode && getVersionCode() >= correctVersionCode && getTypeCode() == correctTypeCode;
	}

	public final boolean isIDOK()
	{
		return getIdCode() == correctID;
	}

	public final boolean isMachineCodeOK()
	{
		return getMachineIdHashcode() == correctMachineHashcode || getMachineIdHashcode() == ANY_MACHINE_HASHCODE_INT;
	}

	public final boolean isValid()
	{
		return isVersionOK() && isIDOK() && isMachineCodeOK();
	}
}
