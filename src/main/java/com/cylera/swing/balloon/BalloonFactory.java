package com.cylera.swing.balloon;

import com.cylera.swing.SoluOptionPane;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;

/**
 * 말풍선 생성 Factory.
 */
public class BalloonFactory
{
    /** 숨겨서 생성을 막는다.*/
	private BalloonFactory()
    {
		// default empty
	}


    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param icon 아이콘
     * @return 풍선 도움말
     */
    public static BalloonTip createBalloonTip(Component attachedComponent, String text, Icon icon)
	{
		// With no balloon type given, the BalloonTip constructor chooses the default border.
		return new BalloonTip(attachedComponent, text, icon);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param icon 아이콘
     * @param balloonType 풍선 유형
     * @return 풍선 도움말
     */
    public static BalloonTip createBalloonTip(Component attachedComponent, String text, Icon icon, int balloonType)
	{
		return new BalloonTip(attachedComponent, text, icon, balloonType);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param icon 아이콘
     * @param bg 배경 색상
     * @param fg 전경 색상
     * @return 풍선 도움말
     */
    public static BalloonTip createBalloonTip(Component attachedComponent, String text, Icon icon, Color bg, Color fg)
	{
		return new BalloonTip(attachedComponent, text, icon, bg, fg);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param icon 아이콘
     * @param bg 배경 색상
     * @param fg 전경 색상
     * @param balloonType 풍선 유형
     * @return 풍선 도움말
     */
    public static BalloonTip createBalloonTip(Component attachedComponent, String text, Icon icon, Color bg, Color fg,
			int balloonType)
	{
		return new BalloonTip(attachedComponent, text, icon, bg, fg, balloonType);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param messageType 메시지 유형
     * @return 풍선 도움말
     */
    public static BalloonTip createBalloonTip(Component attachedComponent, String text, int messageType)
	{
		// The icon comes from the message type, so callers can use option-pane type constants in
		// place of an Icon.
		return new BalloonTip(attachedComponent, text, SoluOptionPane.getIcon(messageType));
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param messageType 메시지 유형
     * @param balloonType 풍선 유형
     * @return 풍선 도움말
     */
    public static BalloonTip createBalloonTip(Component attachedComponent, String text, int messageType, int balloonType)
    {
        // Same as the messageType variant, with the border type chosen explicitly.
        return new BalloonTip(attachedComponent, text, SoluOptionPane.getIcon(messageType), balloonType);
    }

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param messageType 메시지 유형
     * @return 풍선 도움말
     */
    public static BalloonTip createBalloonTipColored(Component attachedComponent, String text, int messageType)
	{
		// The background comes from the message type. A null foreground leaves the foreground
		// choice to BalloonTip.
		return new BalloonTip(attachedComponent, text, SoluOptionPane.getIcon(messageType), SoluOptionPane.getBackground(messageType), null);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param messageType 메시지 유형
     * @param balloonType 풍선 유형
     * @return 풍선 도움말
     */
    public static BalloonTip createBalloonTipColored(Component attachedComponent, String text, int messageType, int balloonType)
    {
        // This is the colored variant with the border type passed through.
        return new BalloonTip(attachedComponent, text, SoluOptionPane.getIcon(messageType), SoluOptionPane.getBackground(messageType), null, balloonType);
    }

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param icon 아이콘
     * @return 풍선 도움말
     */
    public static FocusBalloonTip createFocusBalloonTip(Component attachedComponent, String text, Icon icon)
	{
		// These factories mirror the BalloonTip ones but return FocusBalloonTip instances.
		return new FocusBalloonTip(attachedComponent, text, icon);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param icon 아이콘
     * @param balloonType 풍선 유형
     * @return 풍선 도움말
     */
    public static FocusBalloonTip createFocusBalloonTip(Component attachedComponent, String text, Icon icon, int balloonType)
	{
		return new FocusBalloonTip(attachedComponent, text, icon, balloonType);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param icon 아이콘
     * @param bg 배경 색상
     * @param fg 전경 색상
     * @return 풍선 도움말
     */
    public static FocusBalloonTip createFocusBalloonTip(Component attachedComponent, String text, Icon icon, Color bg, Color fg)
	{
		return new FocusBalloonTip(attachedComponent, text, icon, bg, fg);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param icon 아이콘
     * @param bg 배경 색상
     * @param fg 전경 색상
     * @param balloonType 풍선 유형
     * @return 풍선 도움말
     */
    public static FocusBalloonTip createFocusBalloonTip(Component attachedComponent, String text, Icon icon, Color bg, Color fg,
			int balloonType)
	{
		return new FocusBalloonTip(attachedComponent, text, icon, bg, fg, balloonType);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param messageType 메시지 유형
     * @return 풍선 도움말
     */
    public static FocusBalloonTip createFocusBalloonTip(Component attachedComponent, String text, int messageType)
	{
		// The icon comes from the message type, as in createBalloonTip.
		return new FocusBalloonTip(attachedComponent, text, SoluOptionPane.getIcon(messageType));
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param messageType 메시지 유형
     * @param balloonType 풍선 유형
     * @return 풍선 도움말
     */
    public static FocusBalloonTip createFocusBalloonTip(Component attachedComponent, String text, int messageType, int balloonType)
    {
        return new FocusBalloonTip(attachedComponent, text, SoluOptionPane.getIcon(messageType), balloonType);
    }

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param messageType 메시지 유형
     * @param bg 배경 색상
     * @param fg 전경 색상
     * @return 풍선 도움말
     */
    public static FocusBalloonTip createFocusBalloonTip(Component attachedComponent, String text, int messageType, Color bg, Color fg)
	{
		// Unlike the Colored variants, the caller supplies both colors here.
		return new FocusBalloonTip(attachedComponent, text, SoluOptionPane.getIcon(messageType), bg, fg);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param messageType 메시지 유형
     * @param bg 배경 색상
     * @param fg 전경 색상
     * @param balloonType 풍선 유형
     * @return 풍선 도움말
     */
    public static FocusBalloonTip createFocusBalloonTip(Component attachedComponent, String text, int messageType, Color bg, Color fg,
			int balloonType)
	{
		return new FocusBalloonTip(attachedComponent, text, SoluOptionPane.getIcon(messageType), bg, fg, balloonType);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param messageType 메시지 유형
     * @return 풍선 도움말
     */
    public static FocusBalloonTip createFocusBalloonTipColored(Component attachedComponent, String text, int messageType)
	{
		// The background comes from the message type with a null foreground, the same as
		// createBalloonTipColored.
		return new FocusBalloonTip(attachedComponent, text, SoluOptionPane.getIcon(messageType), SoluOptionPane.getBackground(messageType), null);
	}

    /**
     * 풍선 도움말을 생성한다.
     *
     * @param attachedComponent 첨부할 컴포넌트
     * @param text 텍스트
     * @param messageType 메시지 유형
     * @param balloonType 풍선 유형
     * @return 풍선 도움말
     */
    public static FocusBalloonTip createFocusBalloonTipColored(Component attachedComponent, String text, int messageType, int balloonType)
    {
        return new FocusBalloonTip(attachedComponent, text, SoluOptionPane.getIcon(messageType), SoluOptionPane.getBackground(messageType), null, balloonType);
    }
}
