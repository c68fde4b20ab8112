/*
 * Reports whether pricetags exist for the current orientation; EMPTY always reports false.
 */
package ru.brivora.FSM;

public interface PricetagsInfoDelegate {
    boolean hasPricetagsForCurrentOrientation();

    public static PricetagsInfoDelegate EMPTY = new PricetagsInfoDelegate(){
        public boolean hasPricetagsForCurrentOrientation(){
            return false;
        }
    };

}
