/*
 * Achievement for a target amount of saved money, with the shown amounts scaled by a currency
 * multiplier looked up from the quitter's pack price. The title, the detail and the placeholder
 * all pass through one rewrite step. That step finds the first number in the text, multiplies it
 * and replaces it with the formatted currency string. The id uses the unscaled target, while
 * getTarget and the time estimate use the scaled one.
 */
package com.dradaro.android.quitnow.usecase.achievements.bean;

import android.content.Context;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.bean.Quitter;
import com.QuaraRio.dejaloYa.util.CurrencyFormat;
import com.dradaro.android.quitnow.usecase.achievements.currency.CurrencyMultiplierCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AchievementMoney extends Achievement {
    private static final String PRE_ID = "money";
    private int target;

    /**
     * Matches the first run of digits, dots and commas that starts with a digit, with an optional
     * leading minus.
     */
    private static Pattern pattern = Pattern.compile("-?\\d[\\d\\.\\,]*");
    /**
     * Static, so all money achievements share one instance for their multiplier lookups.
     */
    private static CurrencyMultiplierCache currencyValueByPackPrice = new CurrencyMultiplierCache();


    public AchievementMoney(boolean onlyPro, int title, int drawableId, int target) {
        super(onlyPro, title, drawableId);
        this.target = target;
    }

    public int getTarget() {
        // Scaled target: 100 with a multiplier of 10 gives 1000, while getId keeps the unscaled
        // field.
        return target * getCurrencyMultiplier();
    }

    private int getCurrencyMultiplier() {
        return currencyValueByPackPrice.get(Quitter.getPackPrice());
    }

    @Override
    protected String getPlaceholderDetail(Context c) {
        // The raw target goes into {money} and is then found again as the first number and scaled,
        // so the placeholder ends up showing the converted, formatted amount.
        return getValueWithMoneyIfNecessary(c, c.getString(R.string.ach_saved_money_placeholder).replace("{money}", target + ""));
    }

    @Override
    public long getSecondsToComplete() {
        // Money saved per second is the price per cigarette times the cigarettes per second. At 20
        // a day and 5 per pack of 20, each cigarette costs 0.25, which gives 5/86400 per second. A
        // scaled target of 100 then needs 1728000 seconds (20 days), minus the seconds since the
        // last cigarette.
        double cigsPerSecond = Preferences.getCigarettesPerDay() / 86400d;
        double cigsPackPrice = (double) Preferences.getPackPrice();
        double cigsPackCount = (double) Preferences.getCigarettesPerPack();
        double cigsEuroPrice = cigsPackPrice / cigsPackCount;
        double cigsEurosPerSecond = cigsEuroPrice * cigsPerSecond;

        double euroTarget = (double) getTarget();
        double remainingSeconds = euroTarget / cigsEurosPerSecond;
        return (long) remainingSeconds - Quitter.getSecondsSinceLastCig();
    }

    @Override
    public int getBackgroundColor() {
        return R.color.achievement_money;
    }

    @Override
    public int getBackgroundColorLocked() {
        return R.color.achievement_money_locked;
    }

    @Override
    public int getStatusBarColor() {
        // Only the achievement with id money900 uses the cigarettes dark colour for its status
        // bar.
        return isMismatchedBackgroundAchievement() ? R.color.achievement_cigarettes_dark : R.color.achievement_money_dark;
    }

    @Override
    public String getId() {
        return PRE_ID + target;
    }

    @Override
    public String getDetail(Context c) {
        // A missing detail goes straight to the placeholder, and any detail text gets its first
        // number converted.
        if (detail == null) {
            return getPlaceholderDetail(c);
        }
        String msg = c.getString(detail);
        return getValueWithMoneyIfNecessary(c, msg);
    }

    @Override
    public String getTitle(Context c) {
        return getValueWithMoneyIfNecessary(c, c.getString(title));
    }

    private String getValueWithMoneyIfNecessary(Context c, String text) {
        // Any exception during parsing or formatting returns the text unchanged, so a number that
        // cannot be read never breaks a title or detail.
        try {
            DoubleAndText moneyPart = getNumber(text);
            if (moneyPart == null) {
                return text;
            }
            double moneyWithApp = moneyPart.number * getCurrencyMultiplier();

            String moneyWithAppWithCurrency = CurrencyFormat.format(c, moneyWithApp);
            // String.replace swaps every occurrence of the matched text, not only the first.
            return text.replace(moneyPart.text, moneyWithAppWithCurrency);
        } catch (Exception e) {
            return text;
        }
    }

    static class DoubleAndText {
        public String text;
        public Double number;

        DoubleAndText(String text) {
            this.text = text;
            // Separators are removed rather than parsed, so "1,000" and "1.000" both become 1000.
            number = Double.valueOf(text.replace(",", "").replace(".", ""));
        }
    }

    private DoubleAndText getNumber(String msg) {
        Matcher m = pattern.matcher(msg);
        // Only the first match counts. Text without a digit returns null, and the caller then
        // leaves it as it is.
        if (m.find()) {
            return new DoubleAndText(m.group());
        }
        return null;
    }

    private boolean isMismatchedBackgroundAchievement() {
        return getId().equals("money900");
    }

}
