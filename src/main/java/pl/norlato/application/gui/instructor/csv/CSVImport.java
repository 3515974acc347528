/*
 * Reads a semicolon-separated file into instructor objects for one group and saves them through
 * the instructor DAO. buildInstructors parses every data row into a list first, and
 * importInstructors then passes the finished list to storeInstructor one by one. Because of this,
 * an error while reading or decoding stops the import before anything reaches the DAO. The file
 * name, the app handle, bezCudzyslow and decodeDouble come from the parent CSVImport.
 */
package pl.norlato.application.gui.instructor.csv;

import com.cylera.common.number.NumberUtil;
import com.cylera.common.string.StringUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class CSVImport extends pl.norlato.application.gui.rater.asia.CSVImport {

   public CSVImport(AppMain appMain, String fileName) {
      super(appMain, fileName);
   }

   public void importInstructors(IInstructorGroup selectedInstructorGroup) throws Exception {
      List instructors = buildInstructors(selectedInstructorGroup);
      IInstructorDAO dao = (IInstructorDAO) DAOManager.sharedInstance(appMain).getDAO(IInstructorDAO.class);

      // The size is read once, which holds because the list is not changed inside the loop.
      for (int i = 0, isize = instructors.size(); i < isize; i++) {
         IInstructor instructor = (IInstructor) instructors.get(i);
         dao.storeInstructor(instructor);
      }
   }

   public List buildInstructors(IInstructorGroup selectedInstructorGroup) throws Exception {
      BufferedReader reader = new BufferedReader(new FileReader(fileName));
      List list = new ArrayList();

      IInstructorDAO dao = (IInstructorDAO) DAOManager.sharedInstance(appMain).getDAO(IInstructorDAO.class);

      // pierwsza linia z nazwami kolumn jest pomijana
      reader.readLine();

      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
         // split drops trailing empty fields, so a row like a;b;; gives two elements and the later
         // setters are skipped. A row made only of separators gives zero elements and is ignored
         // below, while an empty line still gives one element and so an instructor with an empty
         // name.
         String[] ss = line.split(";");

         if (ss.length > 0) {
            IInstructor instructor = dao.createInstructorInstance(selectedInstructorGroup);
            instructor.setName(bezCudzyslow(ss[0]));

            if (ss.length > 1) {
               instructor.setCode(bezCudzyslow(ss[1]));
            }

            Double instructorPercent = null;

            if (ss.length > 2 && !StringUtil.isEmpty(ss[2])) {
               // The percent sign becomes a space before decoding, and the value is stored as a
               // fraction: a decoded 12.5 is divided by 100 to 0.125 and then passed through
               // NumberUtil.round.
               instructorPercent = decodeDouble(ss[2].replace('%', ' '));
               instructor.setInstructorPercent(NumberUtil.round(instructorPercent.doubleValue() / 100));
            }

            // An empty phone column leaves the phone unset, unlike the param and description
            // columns, which are set even when they are empty.
            if (ss.length > 3 && !StringUtil.isEmpty(ss[3])) {
               instructor.setPhone1(bezCudzyslow(ss[3]));
            }

            if (ss.length > 4) {
               instructor.setParam1(bezCudzyslow(ss[4]));
            }

            if (ss.length > 5) {
               instructor.setParam2(bezCudzyslow(ss[5]));
            }
            if (ss.length > 6) {
               instructor.setParam3(bezCudzyslow(ss[6]));
            }

            if (ss.length > 7) {
               instructor.setParam4(bezCudzyslow(ss[7]));
            }
            if (ss.length > 8) {
               instructor.setParam5(bezCudzyslow(ss[8]));
            }

            if (ss.length > 9) {
               instructor.setParam6(bezCudzyslow(ss[9]));
            }

            if (ss.length > 10) {
               instructor.setParam7(bezCudzyslow(ss[10]));
            }

            if (ss.length > 11) {
               instructor.setParam8(bezCudzyslow(ss[11]));
            }

            if (ss.length > 12) {
               instructor.setParam9(bezCudzyslow(ss[12]));
            }
            if (ss.length > 13) {
               instructor.setParam10(bezCudzyslow(ss[13]));
            }

            if (ss.length > 14) {
               instructor.setDescription(bezCudzyslow(ss[14]));
            }


            list.add(instructor);
         }
      }
      return list;
   }

}
