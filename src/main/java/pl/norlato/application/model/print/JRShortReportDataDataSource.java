/*
 * Serves the rows of a ShortReportData to JasperReports as key, value and unit fields. The
 * iterator is taken once in the constructor, so the data source makes a single pass and cannot be
 * rewound; the inherited index is not used.
 */
package pl.norlato.application.model.print;

import com.cylera.swing.ResourceLoader;

import java.util.Iterator;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class JRShortReportDataDataSource extends JRBaseDataSource{
	
	public static final String KEY_COLUMN = "key";
	public static final String VALUE_COLUMN = "value";
	public static final String UNIT_COLUMN = "unit";
	
	private Iterator i;
	private ShortReportPosition actShortReportPosition;
	private ShortReportData shortReportData;
	
	private ResourceLoader resourceLoader;
	
	public JRShortReportDataDataSource(ShortReportData shortReportData, ResourceLoader resourceLoader) {
		super(resourceLoader);

		this.shortReportData = shortReportData;
		this.resourceLoader = resourceLoader;
		
		// Positions added to the ShortReportData after this point make the iterator's next throw
		// ConcurrentModificationException, since the rows live in an ArrayList.
		i = shortReportData.iterator();
	}
	
	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}
	
	public boolean next()throws JRException {
		boolean result = i.hasNext();
		if (result) {
			actShortReportPosition = (ShortReportPosition)i.next();
		} else {
			i = null;
		}
			
		return result;	
	}
	
	public Object getFieldValue(JRField jrField) throws JRException {
		String fieldName = jrField.getName();
		
		if(KEY_COLUMN.equals(fieldName))
			return actShortReportPosition.getKey();
		if(VALUE_COLUMN.equals(fieldName))
			return actShortReportPosition.getValue();
		if(UNIT_COLUMN.equals(fieldName))
			return actShortReportPosition.getUnit();
		
		return null;
	}

	
	
}
