/*
 * Abstract base for income and outcome cash documents that adds no fields. Its constructors and
 * its update and find overloads, typed to IIncomeOutcomeCashDocument, pass straight through to
 * AbstractCashDocument.
 */
package melrovel.pl.norlato.data.hibernate.cash2;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.cash.IIncomeOutcomeCashDocument;

public abstract class AbstractIncomeOutcomeCashDocument extends AbstractCashDocument {
    protected AbstractIncomeOutcomeCashDocument() {

    }

    protected AbstractIncomeOutcomeCashDocument(AbstractCashDocument cashDocument) {
        super(cashDocument);
    }

    public void update(IIncomeOutcomeCashDocument document) {
        super.update(document);
    }

    public boolean find(IIncomeOutcomeCashDocument filter) throws PatternSyntaxException {
        return super.find(filter);
    }
}
