package com.cylera.swing.balloon;

import java.awt.Component;
import java.awt.Graphics;

/**
 * 
 * 둥근 풍선 테두리 선.
 */
public class BalloonRoundedBorder extends BalloonBorder
{
    /** 기본값의 둥근 정도. */
	public static int DEFAULT_ARC = 4;

    /** 둥근 정도. */
	protected int arc = DEFAULT_ARC;

    /**
     * 생성자.
     */
	public BalloonRoundedBorder()
	{
		// default empty
	}

    /**
     * 생성자.
     *
     * @param offset 여백과 텍스트 사이의 거리(픽셀)
     */
	public BalloonRoundedBorder(int offset)
	{
        super(offset);
	}

    /**
     * 페인트.
     * 
     * @param c 컴포넌트
     * @param g 그래픽
     * @param x X
     * @param y Y
     * @param width 폭
     * @param height 높이
     */
    @Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        width -= 2;
        // The height drops by offset to leave room for the pointer; no matching width cut is
        // needed, since the pointer only adds height.
        height -= (2 + offset);

        /*
         * 말풍선 꼭지가 밑에있을 때 (페인트를 위해)
         */
        if (isBottom())
        {
            y += offset;
        }

        /*
         * 공통 페인트.
         */
        paintCommon1(c, g, x, y, width, height);

        /*
         * 텍스트 박스 칠하기.
         */
        g.setColor(c.getBackground());
        // The fixed DEFAULT_ARC is used here rather than the arc field, so the default of 4 gives
        // corner arcs of 16.
        g.fillRoundRect(x, y, width + 2, height + 2, DEFAULT_ARC * 4, DEFAULT_ARC * 4);

        /*
         * 테두리 그리기.
         */
        g.setColor(c.getForeground());
        // The outline is drawn one pixel smaller than the fill so it lies inside the filled area.
        g.drawRoundRect(x, y, width + 1, height + 1, DEFAULT_ARC * 4, DEFAULT_ARC * 4);

        /*
         * 공통 페인트.
         */
        paintCommon2(c, g, x, y, width, height);
    }


    /**
     * 풍선 테두리 선 유형.
     * 
     * @return 유형
     */
    @Override
	public int getType()
    {
		// Type code for the rounded border; the rectangular border returns 1.
		return 2;
	}


    /**
     * 여백.
     * 
     * @return 여백
     */
	@Override
	protected int getInset()
    {
    	// The inset equals the arc field, which defaults to 4, leaving room for the rounded
    	// corners.
    	return arc;
    }
}
