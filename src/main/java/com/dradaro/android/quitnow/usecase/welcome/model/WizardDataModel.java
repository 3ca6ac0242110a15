/*
 * Holds the answers a user gives in the welcome wizard as an immutable object that only the nested
 * Builder can create. Callers call builder(), set all five values through the chained setters,
 * then call build(); the constructor rejects any value left unset with a NullPointerException. The
 * getters then unbox the stored values, which the constructor has already checked for null.
 */
package com.dradaro.android.quitnow.usecase.welcome.model;

import java.util.Date;

public class WizardDataModel {

    private final Integer cigarettesByDay;
    private final Integer cigarettesByPack;
    private final Double cigarettesBoxPrice;
    private final Double yearsSmoking;
    private final Date quittingDate;

    /**
     * Checks the builder's fields one at a time in this order, so the first missing value stops
     * construction and the exception carries no message saying which one it was.
     */
    private WizardDataModel(Builder builder) {
        this.cigarettesByDay = checkNotNull(builder.cigarettesByDay);
        this.cigarettesByPack = checkNotNull(builder.cigarettesByPack);
        this.cigarettesBoxPrice = checkNotNull(builder.cigarettesPackPrice);
        this.yearsSmoking = checkNotNull(builder.yearsSmoking);
        this.quittingDate = checkNotNull(builder.quittingDate);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unboxing here cannot fail, because the constructor refused a null value.
     */
    public int getCigarettesByDay() {
        return this.cigarettesByDay;
    }

    public int getCigarettesByPack() {
        return this.cigarettesByPack;
    }

    public double getCigarettesBoxPrice() {
        return this.cigarettesBoxPrice;
    }

    public double getYearsSmoking() {
        return this.yearsSmoking;
    }

    /**
     * Returns the same Date instance that was passed to the builder, so changes made to that Date
     * later show up here.
     */
    public Date getQuittingDate() {
        return this.quittingDate;
    }

    public static final class Builder {

        /**
         * Boxed types let null mean "not set yet", which is what checkNotNull detects at build
         * time.
         */
        private Integer cigarettesByDay;
        private Integer cigarettesByPack;
        private Double cigarettesPackPrice;
        private Double yearsSmoking;
        private Date quittingDate;

        private Builder() {
        }

        public Builder cigarettesByDay(int val) {
            this.cigarettesByDay = val;
            return this;
        }

        /**
         * Despite the setter's name, this fills the cigarettesByPack field.
         */
        public Builder cigarettesByBox(int val) {
            this.cigarettesByPack = val;
            return this;
        }

        public Builder cigarettesBoxPrice(double val) {
            this.cigarettesPackPrice = val;
            return this;
        }

        public Builder yearsSmoking(double val) {
            this.yearsSmoking = val;
            return this;
        }

        public Builder quittingDate(Date val) {
            this.quittingDate = val;
            return this;
        }

        /**
         * May be called more than once; each call makes a new model from the builder's current
         * values.
         */
        public WizardDataModel build() {
            return new WizardDataModel(this);
        }
    }

    /**
     * Returns its argument so it can be used inline in an assignment.
     */
    private static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    @Override
    public String toString() {
        return "WizardDataModel{" +
                "cigarettesByDay=" + this.cigarettesByDay +
                ", cigarettesByPack=" + this.cigarettesByPack +
                ", cigarettesPackPrice=" + this.cigarettesBoxPrice +
                ", yearsSmoking=" + this.yearsSmoking +
                ", quittingDate=" + this.quittingDate +
                '}';
    }
}
