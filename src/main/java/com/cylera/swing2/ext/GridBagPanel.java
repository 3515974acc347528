package com.cylera.swing2.ext;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.border.SBorderFactory;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * JSPanelへのGridBagConstraints設定済コンポーネント追加
 * @see JSPanel
 * @see SGridBagConstraints
 */
public class GridBagPanel extends JSPanel
{
	/** GridBagConstraints拡張版 */
	protected SGridBagConstraints constraints = new SGridBagConstraints();

	/**
	 * コンストラクタ。ダブルバッファ指定可。
	 * @param isDoubleBuffered
	 * ダブルバッファか否か
	 */
	public GridBagPanel(boolean isDoubleBuffered)
	{
		// Unlike the no-argument constructor, gridy is left at its SGridBagConstraints default
		// here, so the first nextRow may land on a different row.
		super(new GridBagLayout(), isDoubleBuffered);
		setOpaque(false);
	}

	/** コンストラクタ */
	public GridBagPanel()
	{
		super(new GridBagLayout());
		setOpaque(false);
		// Starts one row above zero so the first addFirstComponent, which calls nextRow, places
		// its component on row 0.
		constraints.gridy = -1;
	}

	/**
	 * SGridBagConstraintsの参照を取得。<br>
	 * パネルごとにGridBagConstraintsは1つのため、別のGridBagPanelと共通化したい場合に使用。
	 * @return SGridBagConstraints
	 */
	public SGridBagConstraints getConstraints()
	{
		// Returns the live shared instance, not a copy; changes made by another panel move this
		// panel's row and column too.
		return constraints;
	}

	/**
	 * コンポーネント追加（JLabel）
	 * @param label
	 * JLabel
	 */
	public void addComponent(JLabel label)
	{
		addFirstComponent(label);
	}

	/**
	 * コンポーネント追加（JCheckBox）
	 * @param checkBox
	 * JCheckBox
	 */
	public void addComponent(JCheckBox checkBox)
	{
		addFirstComponent(checkBox);
	}

	/**
	 * 最初のコンポーネント追加
	 * @param component
	 * コンポーネント
	 */
	public void addFirstComponent(JComponent component)
	{
		// Labels and check boxes open a new row with minimum horizontal weight, and the following
		// addComponent calls fill that row with maximum weight.
		constraints.nextRow();
		constraints.setMinWeightX();
		add(component, constraints);
	}

	/**
	 * 初回以降のコンポーネント追加
	 * @param component
	 * コンポーネント
	 */
	public void addComponent(JComponent component)
	{
		constraints.nextColumn();
		constraints.setMaxWeightX();
		add(component, constraints);
	}

	/**
	 * 詳細指定してのコンポーネント追加
	 * @param component
	 * コンポーネント
	 * @param row
	 * 行
	 * @param column
	 * 列
	 * @param weightx
	 * X軸ウエイト
	 * @param weighty
	 * Y軸ウエイト
	 */
	public void addComponent(JComponent component, int row, int column, double weightx, double weighty)
	{
		addComponent(component, row, column, weightx, weighty, 1, 1);
	}

	/**
	 * 詳細指定してのコンポーネント追加。結合サイズ指定可。
	 * @param component
	 * コンポーネント
	 * @param row
	 * 行
	 * @param column
	 * 列
	 * @param weightx
	 * X軸ウエイト
	 * @param weighty
	 * Y軸ウエイト
	 * @param gridwidth
	 * 横方向の結合数
	 * @param gridheight
	 * 縦方向の結合数
	 */
	public void addComponent(JComponent component, int row, int column, double weightx, double weighty, int gridwidth, int gridheight)
	{
		// Sets absolute values on the shared constraints; later nextRow and nextColumn calls
		// continue from this row and column.
		constraints.gridx = column;
		constraints.gridy = row;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;

		add(component, constraints);
	}

	/**
	 * 指定した重み付けでコンポーネントを追加。他の設定は通常のaddComponentと同じ。
	 * @param component
	 * コンポーネント
	 * @param weightx
	 * X軸ウエイト
	 */
	public void addComponent(JComponent component, double weightx)
	{
		constraints.nextColumn();
		// Unlike the other addComponent overloads, this weight stays on the constraints for later
		// additions until something resets it.
		constraints.weightx = weightx;
		add(component, constraints);
	}

	/**
	 * コンポーネント追加（JScrollPane）
	 * @param scrollPane
	 * JScrollPane
	 */
	public void addComponent(JScrollPane scrollPane)
	{
		constraints.nextColumn();
		constraints.setMaxWeightX();
		// The scroll pane spans all remaining rows, so gridheight is set back to 1 afterwards so
		// that later components take a single row.
		constraints.gridheight = GridBagConstraints.REMAINDER;
		add(scrollPane, constraints);

		constraints.gridheight = 1;
		// Advances two rows to leave the scroll pane's rows behind before the next
		// addFirstComponent advances again.
		constraints.nextRow();
		constraints.nextRow();
	}

	/**
	 * 枠生成
	 * @param title
	 * 枠のタイトル
	 */
	protected Border createTitledBorder(String title)
	{
		return SBorderFactory.createTitledBlankBorder(title);
	}
}
