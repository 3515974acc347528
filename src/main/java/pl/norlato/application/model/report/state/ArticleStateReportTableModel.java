/*
 * Lists the articles of a group tree group by group, for the base state report. init keeps the
 * articles that pass acceptFilter. Unless zero quantities are accepted, it also drops any article
 * whose quantity NumberUtil.isRoundZero treats as zero. Each group's kept articles are sorted with
 * ArticleComparator before being appended, so the order is sorted only within a group. Totals are
 * then recounted and views notified.
 */
package pl.norlato.application.model.report.state;

import com.cylera.common.number.NumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.base.IEntity;
import melrovel.pl.norlato.data.base.IEntityAction;
import melrovel.pl.norlato.data.shop.IArticle;
import melrovel.pl.norlato.data.shop.IArticleGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.article.ArticleComparator;

public class ArticleStateReportTableModel extends BaseStateReportTableModel {

	public ArticleStateReportTableModel(AppMain appMain) {
		super(appMain);
	}

	public ArticleStateReportTableModel(AppMain appMain, boolean acceptZeroQuantity) {
		super(appMain);
		setAcceptZeroQuantity(acceptZeroQuantity);
	}

	public synchronized void init(IChildableGroup articleGroup, String reportTitle) throws Exception {
		articleList.clear();
		setTableTitle(reportTitle);
		final ArticleComparator comparator = new ArticleComparator();
		articleGroup.actionOnGroups(new IEntityAction() {

			@Override
			public void actionOnEntity(IEntity entity) throws Exception {
				// Every visited entity is cast to IArticleGroup, so actionOnGroups must pass only
				// article groups.
				IArticleGroup actualArticleGroup = (IArticleGroup) entity;
				List tempList = new ArrayList();
				Iterator iterator = actualArticleGroup.articlesIterator();
				while (iterator.hasNext()) {
					IArticle article = (IArticle) iterator.next();
					if (acceptFilter.accept(article)) {
						if (isAcceptZeroQuantity() || !NumberUtil.isRoundZero(getQuantity(article)))
							tempList.add(article);
					}
				}
				// A group with no kept article adds nothing to the list.
				if (tempList.size() > 0) {
					Collections.sort(tempList, comparator);
					articleList.addAll(tempList);
				}
			}
		});
		recountSum();
		fireTableDataChanged();
	}

}
