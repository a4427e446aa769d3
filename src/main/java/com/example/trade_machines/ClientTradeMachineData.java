package com.example.trade_machines;

import java.util.ArrayList;
import java.util.List;

// The client's copy of the server's stations, replaced each time the server syncs them.
public class ClientTradeMachineData {
    private static List<TradeMachineElement> stations = new ArrayList<>();

    public static List<TradeMachineElement> getStations() {
        return stations;
    }

    public static void setStations(List<TradeMachineElement> stations) {
        ClientTradeMachineData.stations = stations;
    }
}
