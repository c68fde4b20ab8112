/*
 * Declares one method through which a component injects an MqttService.
 */
package ru.brivora.services;

public interface MqttService_GeneratedInjector {
  void injectMqttService(MqttService mqttService);
}
