/*
 * Draws a snapshot of another view, squeezed or turned about the Y axis to fit this view's current
 * width, to give a fold-open look. setSourceView reads the source width immediately, so the source
 * must already be laid out. onDraw takes the source's drawing cache once and builds matrix from
 * camera for the current DisplayStyle. It then draws the snapshot through that matrix.
 * clearSourceBitmap forces a fresh snapshot on the next draw.
 */
package view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

@SuppressLint("DrawAllocation")
public class Image3dView extends View {

	// 源View
	private View sourceView;
	// 宽度
	private float sourceWidth;
	// 图片
	private Bitmap sourceBitmap;

	/**
	 * Both are reused on every draw; camera is saved and restored around rotations, so it stays
	 * unrotated between frames.
	 */
	private Matrix matrix = new Matrix();
	private Camera camera = new Camera();

	// 普通
	public static final int Display_Normal = 0;
	// 弹性
	public static final int Display_Elastic = 1;
	// 左展开
	public static final int Display_RotateLeft = 2;
	// 右展开
	public static final int Display_RotateRight = 3;
	// 随机
	public static final int Display_Random = 4;
	// 默认弹性
	private int DisplayStyle = Display_Elastic;

	public Image3dView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSourceView(View view) {
		this.sourceView = view;
		this.sourceWidth = sourceView.getWidth();
	}

	// 清除源图片，下次绘制时重新获取
	public void clearSourceBitmap() {
		if (sourceBitmap != null) {
			sourceBitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 抗锯齿
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// 获取不到源图片时，重新获取，并保持
		if (sourceBitmap == null) {
			getSourceBitmap();
		}
		// 显示效果
		switch (DisplayStyle) {
		// 普通
		case Display_Normal:
			normal();
			break;
		// 弹性
		case Display_Elastic:
			elastic();
			break;
		// 左展开
		case Display_RotateLeft:
			rotateLeft();
			break;
		// 右展开
		case Display_RotateRight:
			rotateRight();
			break;
		default:
			break;
		}
		// 截取源图片 经过 translate rote tranlate叠一起的轨迹矩阵，画出来
		canvas.drawBitmap(sourceBitmap, matrix, null);
	}

	private void normal() {
		// An untouched camera gives an identity matrix, so the snapshot is drawn at its own size.
		camera.getMatrix(matrix);
	}

	// 弹性
	private void elastic() {
		// 获取Camera的矩阵
		camera.getMatrix(matrix);
		// 前提设为正值，根据视图比例适配到camera的范围 -宽到+宽
		matrix.postScale(getWidth() / sourceWidth, 1);
		// 平移到View中央，-半高
		matrix.preTranslate(0, -getHeight() / 2);
		// 恢复到正常位置
		matrix.postTranslate(0, getHeight() / 2);
	}

	// 左展开
	private void rotateLeft() {
		// 左90 - 左边的宽度分离
		float degree = 90 - (90 / sourceWidth) * getWidth();
		// 保存
		camera.save();
		// 左展开多少度，用展开的度数来模拟X
		camera.rotateY(degree);
		// matrix取camera的矩阵
		camera.getMatrix(matrix);
		// 恢复到保存状态
		camera.restore();
		// 平移到View中央，-半高
		matrix.preTranslate(0, -getHeight() / 2);
		// 恢复到正常位置
		matrix.postTranslate(0, getHeight() / 2);
	}

	// 右展开
	private void rotateRight() {
		// 右展开-90到左0 - 右边的宽度分离
		float degree = (90 / sourceWidth) * getWidth() - 90;
		// 保存
		camera.save();
		// 右展开多少度，用展开的度数来模拟X
		camera.rotateY(degree);
		// 平移管内容右移（相对照相机位置）空白宽度-原宽度的剩余宽度
		// 左0到右90 改成】【的模拟
		camera.translate(getWidth() - sourceWidth, 0, 0);
		// The shifts by the full width below move the pivot to the right edge, so the snapshot
		// folds out from there.
		camera.getMatrix(matrix);
		// 恢复到保存状态
		camera.restore();
		// 平移到View中央，-半高
		matrix.preTranslate(-getWidth(), -getHeight() / 2);
		// 恢复到正常位置
		matrix.postTranslate(getWidth(), getHeight() / 2);
	}

	private void getSourceBitmap() {
		if (sourceView != null) {
			// Lays the source out at its own size before building the cache; with no source view
			// set, sourceBitmap stays null.
			sourceView.setDrawingCacheEnabled(true);
			sourceView.layout(0, 0, sourceView.getWidth(),
					sourceView.getHeight());
			sourceView.buildDrawingCache();
			sourceBitmap = sourceView.getDrawingCache();
		}
	}

	public void setDisplayStyle(int displayStyle) {
		if (displayStyle == Image3dView.Display_Random) {
			// Picks one of the four concrete styles, 0 to 3, once at set time rather than on every
			// draw.
			DisplayStyle = new Random().nextInt(4);
		} else {
			DisplayStyle = displayStyle;
		}
	}
}
