package melrovel.pl.norlato.data.hibernate.document;

import com.cylera.common.date.TM;

import java.io.Serializable;
import java.util.Date;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.hibernate.base.EntityCM;
import melrovel.pl.norlato.data.util.FindUtil;

/**
 * Base of every stored document (table ABSTRACTDOCUMENT: NUMBER, DATE, PRINTCOUNT, DESCRIPTION).
 * A new document is dated now and has not been printed.
 */
public abstract class AbstractDocument extends EntityCM implements IDocument, Serializable {

	/**
	 * Each new document takes its date from TM at construction; copies and updates replace it.
	 */
	protected Date date = TM.sI().newDate();
	protected String number;
	/**
	 * Starts at 0, so wasPrinted is false for a new document.
	 */
	protected Integer printCount = Integer.valueOf(0);
	protected String description;

	protected AbstractDocument() {
		super();
	}

	/**
	 * The copy shares the Date object with the source.
	 */
	protected AbstractDocument(AbstractDocument document) {
		super(document);
		date = document.date;
		number = document.number;
		// A copy keeps the source's print count, unlike update.
		printCount = document.printCount;
		description = document.description;
	}

	/**
	 * The print count is not taken over: it is raised only on the stored row, so prints counted
	 * elsewhere are kept.
	 */
	public void update(IDocument document) {
		super.update(document);
		// Takes the Date reference, which is then shared with the given document.
		date = document.getDate();
		number = document.getNumber();
		description = document.getDescription();
	}

	/**
	 * A match of non-null ids wins at once; otherwise the number and description set in the pattern
	 * must be parts of this document's (case-insensitive) and a set date must be equal.
	 */
	public boolean find(IDocument document) throws PatternSyntaxException {
		if (findID(document))
			return true;
		if (!FindUtil.find(getNumber(), document.getNumber()))
			return false;
		if (!FindUtil.find(getDate(), document.getDate()))
			return false;
		if (!FindUtil.find(getDescription(), document.getDescription()))
			return false;
		return true;
	}

	public String toString() {
		// Returns null while no number is set.
		return getNumber();
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean wasPrinted() {
		// A null print count counts as not printed.
		return printCount != null && printCount.intValue() > 0;
	}

	public Integer getPrintCount() {
		return printCount;
	}

	public void setPrintCount(Integer printCount) {
		this.printCount = printCount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
