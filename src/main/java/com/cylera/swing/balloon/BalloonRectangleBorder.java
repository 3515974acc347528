package com.cylera.swing.balloon;

import java.awt.Component;
import java.awt.Graphics;

/**
 * 직각형 풍선 테두리 선.
 */
public class BalloonRectangleBorder extends BalloonBorder
{
    /**
     * 생성자.
     */
	public BalloonRectangleBorder()
	{
		// default empty
	}

    /**
     * 생성자.
     *
     * @param offset 여백과 텍스트 사이의 거리(픽셀) 
     */
	public BalloonRectangleBorder(int offset)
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
        // These are the cached insets from the last getBorderInsets call, so this shrinks the box
        // to its content area.
        width -= (insets.left + insets.right);
        height -= (insets.top + insets.bottom);

        /*
         * 말풍선 꼭지가 밑에있을 때 (페인트를 위해)
         */
        if (isBottom())
        {
            // The box is moved down past the pointer that sits above it.
            y += offset;
        }

        /*
         * 공통 페인트.
         */
        paintCommon1(c, g, x, y, width, height);

        /*
         * 테두리 그리기.
         */
        g.setColor(c.getForeground());
        // The +1 covers the one-pixel inset on each side. The top pointer is drawn before the box
        // and the patch after it, so the patch hides the box line.
        g.drawRect(x, y, width + 1, height + 1);
        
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
		// Type code for the rectangular border; the rounded border returns 2.
		return 1;
	}


    /**
     * 여백.
     * 
     * @return 여백
     */
	@Override
	protected int getInset()
    {
    	// This gives a one-pixel gap between the line and the content.
    	return 1;
    }
}
