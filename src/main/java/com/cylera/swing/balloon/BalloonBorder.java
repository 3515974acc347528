package com.cylera.swing.balloon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.border.Border;

/**
 * 풍선 테두리 선 추상 클래스.
 */
public abstract class BalloonBorder implements Border
{
	/** 여백. */
	protected Insets insets = new Insets(0, 0, 0, 0);
	/** 여백과 텍스트 사이의 거리(픽셀). */
	protected int offset = BalloonTip.DEFAULT_OFFSET;
	/** 추가 X축 위치. */
	protected int extraXOffset = 0;
    /** 하단여부. */
    protected boolean isBottom = false;

    /** 크기 변경 여부를 나타내기 위해 마지막 컴포넌트 크기 저장. */
	protected Dimension lastComponentSize;

    /**
     * 생성자.
     */
	public BalloonBorder()
	{
		// default empty
	}

    /**
     * 생성자.
     *
     * @param offset 여백과 텍스트 사이의 거리(픽셀)
     */
	public BalloonBorder(int offset)
	{
		// The offset is the height of the pointer and is added to the top or bottom inset.
		this.offset = offset;
	}

    /**
     * 풍선 테두리 선 유형.
     * 
     * @return 유형
     */
    public abstract int getType();

    /**
     * 여백.
     * 
     * @return 여백
     */
    protected abstract int getInset();

    /**
     * 여백 획득.
     * 
     * @param c 컴포넌트
     * @return 여백
     * 
     * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
     */
    @Override
	public Insets getBorderInsets(Component c)
	{
        // The insets are cached per component size, so changing isBottom or offset does not take
        // effect until the size changes.
        Dimension currentComponent = c.getSize();

        /*
         * 컴포넌트 size가 변경되면 여백도 변한다!
         */
        if (currentComponent.equals(lastComponentSize))
        {
            return insets;
        }

        /*
         * 밑에 (말풍선 꼭지)
         */
        if (isBottom())
        {
            // With the pointer at the top, the top inset grows by offset. For example, offset 10
            // and inset 1 give (11,1,1,1).
            insets = new Insets(offset + getInset(), getInset(), getInset(), getInset());
        }
        /*
         * 위에.
         */
        else
        {
            // The pointer is at the bottom here, so the extra room goes into the bottom inset.
            insets = new Insets(getInset(), getInset(), offset + getInset(), getInset());
        }
        // Updated only after recomputing, so the equals check above fails on the first call while
        // this is still null.
        lastComponentSize = currentComponent;

        return insets;
	}

    /**
     * 공통 페인트.
     * 
     * @param c 컴포넌트
     * @param g 그래픽
     * @param x 시작위치 X
     * @param y 시작위치 Y
     * @param width 폭
     * @param height 높이
     */
	protected void paintCommon1(Component c, Graphics g, int x, int y, int width, int height)
    {
        // Draws the two outer edges of the triangular pointer, whose apex sits offset pixels
        // outside the box and is shifted right by extraXOffset.
        Point iPoint = new Point(), ePoint = new Point();

        /*
         * 밑에.
         */
        if (isBottom())
        {
            // For example, offset 10 and extra 0 draw from x+20 on the box edge to the apex x+10
            // at y-10, then back down to y+10.
            iPoint.x = x + (offset * 2) + getExtraXOffset();
            iPoint.y = y;
            ePoint.x = x + offset + getExtraXOffset();
            ePoint.y = y - offset;
            g.drawLine(iPoint.x, iPoint.y, ePoint.x, ePoint.y);

            iPoint.setLocation(ePoint);
            ePoint.x = x + offset + getExtraXOffset();
            ePoint.y = y + offset;
            g.drawLine(iPoint.x, iPoint.y, ePoint.x, ePoint.y);
        }
        /*
         * 위에.
         */
        else
        {
            iPoint.x = x + (offset * 2) + getExtraXOffset();
            // The +1 puts the pointer just under the box's bottom line, which drawRect draws at
            // height+1.
            iPoint.y = y + height + 1;
            ePoint.x = x + offset + getExtraXOffset();
            ePoint.y = y + height + offset + 1;
            g.drawLine(iPoint.x, iPoint.y, ePoint.x, ePoint.y);

            iPoint.setLocation(ePoint);
            ePoint.x = x + offset + getExtraXOffset();
            ePoint.y = y + height + 1;
            g.drawLine(iPoint.x, iPoint.y, ePoint.x, ePoint.y);
        }
    }

    /**
     * 공통 페인트.
     * 
     * @param c 컴포넌트
     * @param g 그래픽
     * @param x 시작위치 X
     * @param y 시작위치 Y
     * @param width 폭
     * @param height 높이
     */
    protected void paintCommon2(Component c, Graphics g, int x, int y, int width, int height)
    {
        /*
         * 밑에.
         */
        if (isBottom())
        {
            // The filled triangle covers the box border where the pointer joins it, so the pointer
            // looks open toward the box.
            int[] xPoints = { x + offset + 1 + getExtraXOffset(), x + (offset * 2) + getExtraXOffset(),
                x + offset + 1 + getExtraXOffset() };

            int[] yPoints = { y, y + 1, y - offset + 1 };

            // Fills with the component background to hide that border segment.
            g.setColor(c.getBackground());
            g.fillPolygon(xPoints, yPoints, 3);
        }
        /*
         * 위에.
         */
        else
        {
            int[] xPoints = { x + offset + 1 + getExtraXOffset(), x + (offset * 2) + getExtraXOffset(),
                x + offset + 1 + getExtraXOffset() };

            int[] yPoints = { y + height + 1, y + height + 1, y + height + offset };

            g.setColor(c.getBackground());
            g.fillPolygon(xPoints, yPoints, 3);
        }
	}

    /**
     * 추가 X축 위치.
     * 
     * @return 위치
     */
    public int getExtraXOffset()
    {
		return extraXOffset;
	}

    /**
     * 추가 X축 위치.
     * 
     * @param extraXOffset 위치
     */
    public void setExtraXOffset(int extraXOffset)
    {
		this.extraXOffset = extraXOffset;
	}

    /**
     * 불투명 여부.
     * 
     * @return 불투명 여부
     * 
     * @see javax.swing.border.Border#isBorderOpaque()
     */
	@Override
	public boolean isBorderOpaque()
	{
		// Returning true tells Swing the border paints every pixel it covers.
		return true;
	}

    /**
     * 하단 여부.
     * 
     * @return 하단 여부
     */
    public boolean isBottom()
    {
		return isBottom;
	}

    /**
     * 하단 여부.
     * 
     * @param isBottom 하단 여부
     */
    public void setBottom(boolean isBottom)
    {
		this.isBottom = isBottom;
	}
}
