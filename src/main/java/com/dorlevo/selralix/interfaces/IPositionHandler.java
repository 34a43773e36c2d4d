package com.dorlevo.selralix.interfaces;

/**
 * Receives the position the user ended on when an image review screen closes.
 */
public interface IPositionHandler {

    void positionHandlerCallBack(int position);
}
