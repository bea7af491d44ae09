/*
 * Binds the splash screen's five views (the advertisement image, welcome layout, logo, countdown
 * text and its container) into a SplashActivity, and returns a SplashActivityUnbinder that
 * releases them. bind casts the target and calls bindViews, which creates the unbinder first and
 * then fills each field through findRequiredView and castView, so a missing or mistyped view stops
 * binding with an exception.
 */
package com.belratro.wado.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder {

    public Unbinder bindViews(final Finder finder, final T target, Object source) {

        // createUnbinder is overridable, so a binder for a SplashActivity subclass can supply an
        // unbinder that clears extra fields.
        Unbinder unbinder = createUnbinder(target);

        target.mAdvertisementImg = ((SimpleDraweeView) (finder.castView((View) (finder.findRequiredView(source,
                R.id.advertisement_image, "field 'mAdvertisementImg'")), R.id.advertisement_image, "field 'mAdvertisementImg'")));

        target.mWelcomeLayout = ((RelativeLayout) (finder.castView((View) (finder.findRequiredView(source,
                R.id.welcome_layout, "field 'mWelcomeLayout'")), R.id.welcome_layout, "field 'mWelcomeLayout'")));

        target.mMarketLogo = ((ImageView) (finder.castView((View) (finder.findRequiredView(source,
                R.id.market_logo, "field 'mMarketLogo'")), R.id.market_logo, "field 'mMarketLogo'")));

        target.mCountdown = ((TextView) (finder.castView((View) (finder.findRequiredView(source,
                R.id.jump_countdown, "field 'mCountdown'")), R.id.jump_countdown, "field 'mCountdown'")));

        target.mCountdownLy = ((LinearLayout) (finder.castView((View) (finder.findRequiredView(source,
                R.id.jump_countdown_ly, "field 'mCountdownLy'")), R.id.jump_countdown_ly, "field 'mCountdownLy'")));
        return unbinder;
    }

    protected SplashActivityUnbinder<T> createUnbinder(T target) {
        return new SplashActivityUnbinder<T>(target);
    }

    @Override
    public Unbinder bind(final Finder finder, final Object target, Object source) {
        // A target that is not a SplashActivity fails with ClassCastException when passed into
        // bindViews.
        return bindViews(finder, (T) (target), source);
    }
}
