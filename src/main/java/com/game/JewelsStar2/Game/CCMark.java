package com.game.JewelsStar2.Game;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCPicture;

/**
 * 说明    游戏标记类
 */
public class CCMark{
	private static int m_nTextLayer = 0;
	private static CCPicture m_cTextCanvas = null;
	
	/**
	 * 以精灵的绘图类型定义标记的填充类型<br>
	 * 1：依据该点处的精灵表进行标记，0：无标记
	 */
	private static int[][][] MarkRect = {		
		// 10
		{
			{1, 1, 1,},
			{0, 1, 0,}
		},
			
		// 11 
		{
			{0, 1, 0, 0,},
			{1, 1, 1, 1,}
		},
			
		// 第二个宝石
		{
			{1, 1, 1, 1, 1,},
			{0, 0, 1, 0, 0,}
		},
			
		// 单独宝石（道具用）
		{
			{1,}
		},
			
		// 横长宝石
		{
			{1, 1, 1, 1,}
		},
			
		// 少旋转
		{
			{1, 1, 1,},
			{0, 1, 0,}
		},
		
		// 单排宝石4个
		{ {1, 1, 1, 1,} }
	};
	
	private static float SCRALPHA      = 0.6f;

	public static void setAlpha(float Alpha){
        // The final alpha is scaled by SCRALPHA. Example: Alpha 0.5 gives 0.6 * 0.5 = 0.3.
        Gbd.canvas.setTextColor(m_nTextLayer, 1, 1, 1, SCRALPHA * Alpha);
    }
	
	/**
	 * 说明    游戏标记类初始化
	 *
	 * @param   int layer	文字层(文字アーティクルレイヤ）
	 * @param   int depth	ＤＸＬレイヤ
	 *
	 * @return  
	 */
	public static void init(int layer, int depth){
		m_nTextLayer = layer;
		// The text layer and canvas are created on the first call only; later calls just hide the
		// layer, reset its color and refill the canvas black.
		if (m_cTextCanvas == null) {
			Gbd.canvas.loadText( Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight(),
                                 m_nTextLayer,
                                 depth, 0, 0,
                                 CCPicture.Format.RGBA8888 );	// 半透明効果があるので8ビットで
			m_cTextCanvas = new CCPicture(Gbd.graphics.getAppWidth(), Gbd.graphics.getAppHeight(), CCPicture.Format.RGBA8888);
		}

		Gbd.canvas.setTextVisible(m_nTextLayer, false);
		Gbd.canvas.setTextColor(m_nTextLayer, 1, 1, 1, SCRALPHA);
		m_cTextCanvas.setColor(0, 0, 0, 1);
		m_cTextCanvas.fill();
	}
    
	/**
	 * 说明    释放资源
	 *
	 * @param   
	 *
	 * @return  
	 */
	public static void dispose(){
		if (m_cTextCanvas != null) {
			m_cTextCanvas.dispose();
			m_cTextCanvas = null;
		}
		Gbd.canvas.setTextVisible(m_nTextLayer, false);
	}
	
	/**
	 * 说明    载入标记
	 *
	 * @param   int nIndex	标记ＩＤ
	 * @param   int x		标记表示x位置偏移量
	 * @param   int y		标记表示y位置偏移量
	 * @param   boolean isShow	是否显示
	 *
	 * @return  
	 */
	public static void loadStamp(int nIndex, int x, int y, boolean isShow) {
		// Shifts by half a cell (28 of 56), so x,y is the centre of the mask's top-left cell.
		// Example: x = 100 puts column 1 at 1*56 + 72 = 128.
		int disp_x = x - 28;
		int disp_y = y - 28;
		
        try {
        	CCPicture.Blending preBlending = CCPicture.getBlending();
        	// With no blending, the alpha-0 fills below replace pixels instead of leaving the
        	// black unchanged.
        	CCPicture.setBlending(CCPicture.Blending.None);
            m_cTextCanvas.setColor(0, 0, 0, 1);
            // Wipes the previous stamp, so only one stamp is visible at a time.
            m_cTextCanvas.fill();
        	
            int row = MarkRect[nIndex].length;
			int cel = MarkRect[nIndex][0].length;
				
			// クリアした箇所に
			m_cTextCanvas.setColor(0, 0, 0, 0);
			
			for (int i = 0; i < row; ++i) {
				for (int j = 0; j < cel; ++j) {
					if (MarkRect[nIndex][i][j] == 1) {
						m_cTextCanvas.fillRectangle(j * CCMaze.CELL + disp_x,
								i * CCMaze.CELL + disp_y,
								CCMaze.CELL,
								CCMaze.CELL);
					}
				}
			}
				
			Gbd.canvas.updateTexture(m_nTextLayer, m_cTextCanvas, 0, 0);

			// A false isShow leaves the current visibility as it was.
			if (isShow) {
				Gbd.canvas.setTextVisible(m_nTextLayer, true);
			}
				
        	CCPicture.setBlending(preBlending);
		}
        catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 说明    在指定位置填上大小一样矩形
	 *
	 * @param   int x			填上范围的x位置偏移量
	 * @param   int y			填上范围的y位置偏移量
	 * @param   int m_Width		填上范围的宽
	 * @param   int m_Height	填上范围的高
	 *
	 * @return  
	 */
	public static void fillRect(int x, int y, int m_Width, int m_Height) {
		// Same 28-pixel shift as loadStamp. The area is added to the holes already present; the
		// canvas is not refilled.
		int disp_x = x - 28;
		int disp_y = y - 28;
		
        try {
        	CCPicture.Blending preBlending = CCPicture.getBlending();
        	CCPicture.setBlending(CCPicture.Blending.None);
				
			// クリアした箇所に
			m_cTextCanvas.setColor(0, 0, 0, 0);	// 透明
			m_cTextCanvas.fillRectangle(disp_x, disp_y, m_Width, m_Height);
				
			Gbd.canvas.updateTexture(m_nTextLayer, m_cTextCanvas, 0, 0);

        	CCPicture.setBlending(preBlending);
		}
        catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 说明    设定标记显示优先性
	 *
	 * @param   int depth	显示优先性
	 *
	 * @return  
	 */
	public static void setMarkDispDepth(int depth){
		Gbd.canvas.setTextDepth(m_nTextLayer, depth);
	}

	/**
	 * 说明    设定标记层
	 *
	 * @param   boolean isVisible	true：执行表示处理，false：不执行表示处理
	 *
	 * @return  
	 */
	public static void setVisible(boolean isVisible){
		Gbd.canvas.setTextVisible(m_nTextLayer, isVisible);
	}

	/**
	 * 说明    检查该点在标记层中是否是空点
	 *
	 * @param   int x	要检查点的x位置偏移量
	 * @param   int y	要检查点的y位置偏移量
	 *
	 * @return  boolean true：该点是空点，false：该点不是空点
	 */
	public static boolean checkTouchValid(int x, int y) {
		if(m_cTextCanvas == null){
			return false;
		}
		
		// The low byte of an RGBA8888 pixel is alpha, so true means a punched hole. x,y are raw
		// canvas pixels with no 28 shift. Returns false before init and after dispose.
		return ( m_cTextCanvas.getPixel(x, y) & 0x000000FF) == 0;
	}
}
