package pl.norlato.cpv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Parsing of the CPV lines as the program ships them in cpv/ (read from the working directory).
 */
public class CPVDataTest {

    /**
     * The files are decoded as Windows-1250. Any other charset would garble Polish letters such as
     * the ł in "Materiały".
     */
    private static List<String> lines(String file) throws Exception {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), "WINDOWS-1250"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
        return lines;
    }

    @Test
    public void mainLineSplitsIntoLevelsUpToItsFirstZeroDigit() throws Exception {
        CPVData roads = null;
        // The whole file is scanned. If the code is missing, roads stays null and the next line
        // throws.
        for (String line : lines("cpv/cpvMain.dat")) {
            CPVData cpvData = new CPVData(line);
            if (cpvData.getCode().equals("45233140-2")) {
                roads = cpvData;
            }
        }
        assertEquals("Roboty drogowe", roads.getText());
        // Levels are cut from the digits of 45233140: dział 45, klasa 4523, precyzja2 4523314.
        // precyzja3 is null because the eighth digit is 0.
        assertEquals(Integer.valueOf(45), roads.getDzial());
        assertEquals(Integer.valueOf(4523), roads.getKlasa());
        assertEquals(Integer.valueOf(4523314), roads.getPrecyzja2());
        assertNull(roads.getPrecyzja3());

        CPVData works = new CPVData("45200000-9 Roboty budowlane");
        // In 45200000 the fourth digit is already 0, so there is no class level.
        assertNull(works.getKlasa());
        // 45200000 contains codes that start with its non-zero levels: 45233140 does, 45442100
        // does not.
        assertTrue(works.contains(roads));
        assertFalse(works.contains(new CPVData("45442100-8 Roboty malarskie")));
    }

    @Test
    public void supplementaryHeadersGiveSectionAndGroupWithoutCode() throws Exception {
        List<String> lines = lines("cpv/cpvUzup.dat");
        // The test relies on the file order: a section line, a group line, then a code line.
        CPVDataUzup section = new CPVDataUzup(lines.get(0));
        CPVDataUzup group = new CPVDataUzup(lines.get(1));
        CPVDataUzup code = new CPVDataUzup(lines.get(2));

        assertNull(section.getCode());
        assertEquals(Character.valueOf('A'), section.getSekcja());
        assertNull(section.getGrupa());
        assertEquals("Materia\u0142y", section.getText());

        assertNull(group.getCode());
        assertEquals(Character.valueOf('A'), group.getGrupa());

        assertEquals("AA01-1", code.getCode());
        assertEquals(Character.valueOf('A'), code.getSekcja());
        assertEquals(Character.valueOf('A'), code.getGrupa());
    }

    @Test
    public void storedStringGivesBackMainAndSupplementaryCodes() {
        ICPVData[] array = { new CPVData("30213100-6 Komputery przeno\u015bne"),
                new CPVDataUzup("AA02-4 Aluminium") };
        // The class of each entry survives the round trip through the stored string.
        ICPVData[] back = CPVUtil.convertToCPVDataArray(CPVUtil.convertToString(array));

        assertEquals(2, back.length);
        assertTrue(back[0] instanceof CPVData);
        assertEquals("30213100-6", back[0].getCode());
        assertTrue(back[1] instanceof CPVDataUzup);
        assertEquals("AA02-4", back[1].getCode());
        assertEquals("Aluminium", back[1].getText());
    }
}
