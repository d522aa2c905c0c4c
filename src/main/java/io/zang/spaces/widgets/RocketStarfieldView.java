/*
 * A looping busy animation: white square stars fall down the view at random horizontal positions
 * in three sizes, while a rocket view swings, pulses and jitters. init builds everything from each
 * constructor, and keeps every star animation in shadowAnimations. refreshBusyShadow restarts
 * those star animations with new random phases. The message field is looked up here but not
 * otherwise used in this class.
 */
package io.zang.spaces.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltatia.spaces.R;

import java.util.ArrayList;
import java.util.List;

public class RocketStarfieldView extends RelativeLayout
{
    private View rocket;
    private TextView message;
    /**
     * Holds each star animation so refreshBusyShadow can reset them later.
     */
    private List<TranslateAnimation> shadowAnimations;

    public RocketStarfieldView(Context context) {
        super(context);
        init();
    }

    public RocketStarfieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RocketStarfieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.view_rocket_starfield, this, true);
        rocket = findViewById(R.id.rocket);
        message = findViewById(R.id.message);

		final float density = getResources().getDisplayMetrics().density;
        shadowAnimations = new ArrayList<>();

        // add stars animation

        final long timeStart = AnimationUtils.currentAnimationTimeMillis();
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Screen scale in dp. For example, 1080x1920 pixels at density 3 gives sqrt(2073600) =
		// 1440, then 1440 / 7 = 205.7, then / 3 = 68.
		final int size = (int) (Math.sqrt(metrics.widthPixels * metrics.heightPixels) / 7d / metrics.density);

        // Pass idx gives stars idx dp wide. Level runs 2, 1, 0, so with size 68 there are 34
        // one-dp stars, 22 two-dp stars and 11 three-dp stars. Each falls in 5 s, 3 s and 1 s
        // respectively, so small stars are more numerous and slower.
        for (int idx = 1; idx <= 3; idx++)
		{
			final int widthheight = (int) (idx * density);
			final int level = 3 - idx;
			final int lineItems = (level + 1) * size / 6;
			for (int ix = 0; ix < lineItems; ix++) {
				final View star = new View(getContext());
				addView(star, widthheight, widthheight);
				star.setBackgroundColor(Color.WHITE);
				// each star falls straight down at a random horizontal position
				final float x = (float) Math.random();
				// Relative-to-parent values are fractions: x stays fixed across the width, and y
				// goes from the top (0) to the bottom (1) of this view.
				final TranslateAnimation animation = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_PARENT, x,
					TranslateAnimation.RELATIVE_TO_PARENT, x,
					TranslateAnimation.RELATIVE_TO_PARENT, 0f,
					TranslateAnimation.RELATIVE_TO_PARENT, 1f);
				animation.setDuration((level * 2L + 1) * 1000L);
				// Backdating the start by a random part of the duration spreads the stars down the
				// screen instead of starting them all at the top together.
				animation.setStartTime(timeStart - (long) (animation.getDuration() * Math.random()));
				animation.setInterpolator(new LinearInterpolator());
				animation.setRepeatCount(TranslateAnimation.INFINITE);
				star.setAnimation(animation);
				shadowAnimations.add(animation);
            }
        }

		// Passing true shares the set's interpolator, so every child below runs linearly.
		final AnimationSet rocketAnimation = new AnimationSet(true);

		// rocket 4 degrees swing

		rocketAnimation.setInterpolator(new LinearInterpolator());
   		final RotateAnimation animation1 = new RotateAnimation(-4f, 4f,
           	RotateAnimation.RELATIVE_TO_SELF, 0.5f,
           	RotateAnimation.RELATIVE_TO_SELF, 0.5f);
   		animation1.setDuration(2013);
   		animation1.setRepeatCount(RotateAnimation.INFINITE);
   		animation1.setRepeatMode(RotateAnimation.REVERSE);
   		rocketAnimation.addAnimation(animation1);

		// pulsating scaling 2%

   		final ScaleAnimation animation2 = new ScaleAnimation(0.98f, 1.02f, 1.02f, 0.98f,
           	ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
           	ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
   		animation2.setDuration(300);
   		animation2.setRepeatCount(ScaleAnimation.INFINITE);
   		animation2.setRepeatMode(ScaleAnimation.REVERSE);
   		rocketAnimation.addAnimation(animation2);

   		// Horizontal shake of ±2 dp every 150 ms. The vertical shake below is ±1 dp every 100 ms,
   		// so the two never line up.
   		final TranslateAnimation animation3 = new TranslateAnimation(-2f * density, 2f * density, 0f, 0f);
   		animation3.setDuration(150);
   		animation3.setRepeatCount(ScaleAnimation.INFINITE);
   		animation3.setRepeatMode(ScaleAnimation.REVERSE);
   		rocketAnimation.addAnimation(animation3);

   		final TranslateAnimation animation4 = new TranslateAnimation(0f, 0f, -1f * density, 1f * density);
   		animation4.setDuration(100);
   		animation4.setRepeatCount(ScaleAnimation.INFINITE);
   		animation4.setRepeatMode(ScaleAnimation.REVERSE);
   		rocketAnimation.addAnimation(animation4);

   		rocket.setAnimation(rocketAnimation);
    }

    public void refreshBusyShadow()
    {
        if (shadowAnimations == null) {
            return;
        }

        final long timeStart = AnimationUtils.currentAnimationTimeMillis();

        for (int idx = 0; idx < shadowAnimations.size(); idx++) {
            final TranslateAnimation animation = shadowAnimations.get(idx);
            // reset clears the finished state before a new backdated start time gives each star a
            // fresh random position in its cycle.
            animation.reset();
            animation.setStartTime(timeStart - (long) (animation.getDuration() * Math.random()));
        }
    }
}
