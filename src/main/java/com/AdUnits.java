/*
 * Builds eight ad unit groups once, when the class is first loaded, and publishes them as static
 * constants. Each group holds three id strings in firstId, secondId and thirdId. The sixth to
 * eighth groups repeat the id strings of the first to third, so they differ from those only as
 * separate objects.
 */
package com;

/**
 * The references are final, but the groups' id fields are assigned from outside their class here,
 * so any code holding a group can still change its ids for every reader.
 */
public final class AdUnits {
      public static final AdUnitConfig primaryAdUnits;
      public static final AdUnitConfig secondaryAdUnits;
      public static final AdUnitConfig tertiaryAdUnits;
      public static final AdUnitConfig quaternaryAdUnits;
      public static final AdUnitConfig quinaryAdUnits;
      public static final AdUnitConfig senaryAdUnits;
      public static final AdUnitConfig septenaryAdUnits;
      public static final AdUnitConfig octonaryAdUnits;

      static {
            // Each constant is assigned only after all three ids of its group are set, so the
            // static block never publishes a group with an id missing.
            AdUnitConfig unit1 = new AdUnitConfig();
            unit1.firstId = "YOUR_AD_UNIT_ID_1";
            unit1.secondId = "YOUR_AD_UNIT_ID_2";
            unit1.thirdId = "YOUR_AD_UNIT_ID_3";
            primaryAdUnits = unit1;

            AdUnitConfig unit2 = new AdUnitConfig();
            unit2.firstId = "YOUR_AD_UNIT_ID_4";
            unit2.secondId = "YOUR_AD_UNIT_ID_5";
            unit2.thirdId = "YOUR_AD_UNIT_ID_6";
            secondaryAdUnits = unit2;

            AdUnitConfig unit3 = new AdUnitConfig();
            unit3.firstId = "YOUR_AD_UNIT_ID_7";
            unit3.secondId = "YOUR_AD_UNIT_ID_8";
            unit3.thirdId = "YOUR_AD_UNIT_ID_9";
            tertiaryAdUnits = unit3;

            AdUnitConfig unit4 = new AdUnitConfig();
            unit4.firstId = "YOUR_AD_UNIT_ID_10";
            unit4.secondId = "YOUR_AD_UNIT_ID_11";
            unit4.thirdId = "YOUR_AD_UNIT_ID_12";
            quaternaryAdUnits = unit4;

            AdUnitConfig unit5 = new AdUnitConfig();
            unit5.firstId = "YOUR_AD_UNIT_ID_13";
            unit5.secondId = "YOUR_AD_UNIT_ID_14";
            unit5.thirdId = "YOUR_AD_UNIT_ID_15";
            quinaryAdUnits = unit5;

            AdUnitConfig unit6 = new AdUnitConfig();
            unit6.firstId = "YOUR_AD_UNIT_ID_1";
            unit6.secondId = "YOUR_AD_UNIT_ID_2";
            unit6.thirdId = "YOUR_AD_UNIT_ID_3";
            senaryAdUnits = unit6;

            AdUnitConfig unit7 = new AdUnitConfig();
            unit7.firstId = "YOUR_AD_UNIT_ID_4";
            unit7.secondId = "YOUR_AD_UNIT_ID_5";
            unit7.thirdId = "YOUR_AD_UNIT_ID_6";
            septenaryAdUnits = unit7;

            AdUnitConfig unit8 = new AdUnitConfig();
            unit8.firstId = "YOUR_AD_UNIT_ID_7";
            unit8.secondId = "YOUR_AD_UNIT_ID_8";
            unit8.thirdId = "YOUR_AD_UNIT_ID_9";
            octonaryAdUnits = unit8;
        }
     }
